package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of goods found for flash add.
 */
public class FlashSearchProductDataEntity {

    private List<FlashProductEntity> list;

    public List<FlashProductEntity> getList() {
        // Null when the answer has no list; check before iterating.
        return list;
    }
}
