package com.welvonia.merchant.entity;

import java.io.Serializable;

/**
 * A goods category. Serializable because the category screen returns the picked one as an Intent
 * extra.
 */
public class SortListEntity implements Serializable {

    private String goodsTypeId;
    private String title;
    /**
     * Text, so "10" sorts before "2" unless parsed as a number first.
     */
    private String sort;

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getSort() {
        return sort;
    }
}
