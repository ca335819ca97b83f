/*
 * Holds four product counts, allNum, discountNum, soldOutNum and singleFlagNum, as read-only
 * strings, so callers must parse them before comparing or adding them.
 */
package com.welvonia.merchant.entity;

public class ProductMagCountEntity {
    private String allNum;
    private String discountNum;
    private String soldOutNum;

    public String getSingleFlagNum() {
        return singleFlagNum;
    }

    private String singleFlagNum;

    public String getAllNum() {
        return allNum;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public String getSoldOutNum() {
        return soldOutNum;
    }
}
