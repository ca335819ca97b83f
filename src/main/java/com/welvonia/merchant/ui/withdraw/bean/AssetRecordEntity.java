/*
 * Models one row of the withdrawal and fund-record lists, carrying amounts, status, bank account
 * and month values as strings plus an int view type. The view type is set by a constructor or by
 * setItemViewType, and getItemType returns it. The com.chad.library multi-item adapter reads
 * getItemType to pick a row layout. Section title rows use the tens constants and detail rows the
 * hundreds constants.
 */
package com.welvonia.merchant.ui.withdraw.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AssetRecordEntity implements MultiItemEntity {
    /**
     * createTime : 2020-03-27 13:53:52
     * money : 100
     * orderId :
     * orderStatus : 提现成功
     * moneyType : 2
     * status : 2
     * srMoney :
     * txMoney : 100
     * audit : 已审核
     */

    private String createTime;
    /**
     * Amounts are text, such as "100" in the sample above, so any sum or comparison must parse
     * them first. A blank value, like the empty orderId in the sample, is a normal state.
     */
    private String money;
    private String moneyName;
    private String status; // 状态
    /**
     * Kept apart from status with its own getter; nothing in this class copies one into the other.
     */
    private String flowStatus; // 状态
    private String orderId;
    private String moneyType;
    private String bankAccountName;
    private String bankAccountNumber;
    private String monthTime; // 级别 - 二级 标题 日期
    private String srMoney; // 收入金额
    private String txMoney; // 提现金额
    private String flowId;
    private String statusName;
    /**
     * These flags are strings, not booleans, so callers compare text values instead of testing
     * true or false.
     */
    private String showTotalAssetFlag;
    private String promotionOrderFlag;
    private String hasPromotionOrder;
    private String promotionTotalMoney;

    public String getShowTotalAssetFlag() {
        return showTotalAssetFlag;
    }

    public String getPromotionOrderFlag() {
        return promotionOrderFlag;
    }

    public String getHasPromotionOrder() {
        return hasPromotionOrder;
    }

    public void setHasPromotionOrder(String hasPromotionOrder) {
        this.hasPromotionOrder = hasPromotionOrder;
    }

    public String getPromotionTotalMoney() {
        return promotionTotalMoney;
    }

    public void setPromotionTotalMoney(String promotionTotalMoney) {
        this.promotionTotalMoney = promotionTotalMoney;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getMoneyType() {
        return moneyType;
    }

    /**
     * 今日未提现
     */
    public static final int ITEM_TITLE_TODAY_UN_WITHDRAW = 10;
    /**
     * Each detail type is ten times its section's title type: 10 pairs with 100, 20 with 200 and
     * 30 with 300, which keeps all six values distinct.
     */
    public static final int ITEM_NORMAL_TODAY_UN_WITHDRAW = 100;
    /**
     * 提现记录
     */
    public static final int ITEM_TITLE_WITHDRAW_RECORD = 20;
    public static final int ITEM_NORMAL_WITHDRAW_RECORD =200;
    /**
     * 资金记录
     */
    public static final int ITEM_NORMAL_ASSET_RECORD = 300;
    public static final int ITEM_TITLE_ASSET_RECORD = 30;

    /**
     * Not final, so a row's type can change after construction through setItemViewType.
     */
    private int itemViewType;

    /**
     * Sets 0, which matches none of the six constants, so an entity built this way falls outside
     * every declared section until setItemViewType is called.
     */
    public AssetRecordEntity() {
        itemViewType = 0;
    }

    /**
     * Accepts any int without checking it against the constants above.
     */
    public AssetRecordEntity(int itemType) {
        this.itemViewType = itemType;
    }

    /**
     * Returns the stored type unchanged; after the no-argument constructor that is 0.
     */
    @Override
    public int getItemType() {
        return itemViewType;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getSrMoney() {
        return srMoney;
    }

    public void setSrMoney(String srMoney) {
        this.srMoney = srMoney;
    }

    public String getTxMoney() {
        return txMoney;
    }

    public void setTxMoney(String txMoney) {
        this.txMoney = txMoney;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
