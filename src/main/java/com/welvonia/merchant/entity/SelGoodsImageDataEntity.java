package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of cloud goods pictures; count is the total number the server holds.
 */
public class SelGoodsImageDataEntity {

    /**
     * Total on the server, not this page's size; stop paging once loaded items reach it.
     */
    private int count;
    private List<GoodsImageEntity> list;

    public int getCount() {
        return count;
    }

    public List<GoodsImageEntity> getList() {
        return list;
    }
}
