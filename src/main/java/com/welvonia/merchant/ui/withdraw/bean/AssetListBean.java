/*
 * Holds one month of fund records: a month label, that month's total as text, and the record
 * entries listed under it, all readable through getters only.
 */
package com.welvonia.merchant.ui.withdraw.bean;

import java.util.List;

public class AssetListBean {
    /**
     * moneys : 95.00
     * monthTime : 2020-03
     */

    private String moneys;
    private String monthTime;
    private List<AssetRecordEntity> orderMoneySplitFlowVO; // 表示订单金收入

    public List<AssetRecordEntity> getOrderMoneySplitFlowVO() {
        return orderMoneySplitFlowVO;
    }

    public String getMoneys() {
        return moneys;
    }

    public String getMonthTime() {
        return monthTime;
    }
}
