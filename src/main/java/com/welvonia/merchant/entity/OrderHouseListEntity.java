package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of dormitory-building order groups.
 */
public class OrderHouseListEntity {

    private List<OrderHouseEntity> list;

    public List<OrderHouseEntity> getList() {
        return list;
    }
}
