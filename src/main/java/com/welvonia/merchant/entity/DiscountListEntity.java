package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of discount campaigns.
 */
public class DiscountListEntity {

    private List<DiscountEntity> list;

    /**
     * Null when the answer has no list; check before iterating.
     */
    public List<DiscountEntity> getList() {
        return list;
    }
}
