/*
 * A mutable holder for a product's discount: its id, a list of label strings, a count and count
 * label, rule text, an expiry marker and a per-discount count. Every value is a String or a String
 * list with plain accessors and no checks.
 */
package com.welvonia.merchant.entity;

import java.util.List;

public class GoodsDiscountEntity {

    private String discountId;
    /**
     * Stays null if never set. The getter returns the stored list itself, not a copy, so changes
     * made through it affect this object.
     */
    private List<String> discountLabels;
    private String discountNum;
    private String discountNumLabel;
    private String discountRule;
    /**
     * Stored as text, not a boolean, so callers decide which strings mean expired.
     */
    private String isExpired;
    private String perDiscountNum;

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public List<String> getDiscountLabels() {
        return discountLabels;
    }

    public void setDiscountLabels(List<String> discountLabels) {
        this.discountLabels = discountLabels;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public String getDiscountNumLabel() {
        return discountNumLabel;
    }

    public void setDiscountNumLabel(String discountNumLabel) {
        this.discountNumLabel = discountNumLabel;
    }

    public String getDiscountRule() {
        return discountRule;
    }

    public void setDiscountRule(String discountRule) {
        this.discountRule = discountRule;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getPerDiscountNum() {
        return perDiscountNum;
    }

    public void setPerDiscountNum(String perDiscountNum) {
        this.perDiscountNum = perDiscountNum;
    }
}
