/*
 * Describes a single withdrawal: its amounts, bank, order and flow ids, status fields and times,
 * plus a list of status-history entries. The history reuses AssetRecordEntity, which holds
 * createTime, status and statusName from each entry. Only getters are declared, so the class never
 * assigns its own fields.
 */
package com.welvonia.merchant.ui.withdraw.bean;

import java.util.List;

public class WithdrawDetailBean {


    /**
     * arrivalAmount : 53.96
     * bankName : 招商银行
     * createTime : 2020-02-26 11:27:11
     * flowId : 20200226584108209520640
     * money : 53.96
     * orderNo : HuiFu611582721639536587
     * remark :
     * status : 0
     * statusFlows : [{"createTime":"2020-02-26 11:27:12","remark":"您的提现申请已通过平台的审核，请耐心等待汇付资金处理","status":"1","statusName":"待汇付处理"},{"createTime":"2020-02-25 11:07:17","remark":"您的提现申请已通过平台的审核，请耐心等待汇付资金处理","status":"1","statusName":"待汇付处理"},{"createTime":"2020-02-25 11:24:19","remark":"您的提现申请已通过平台的审核，请耐心等待汇付资金处理","status":"1","statusName":"待汇付处理"},{"createTime":"2020-02-26 11:12:12","remark":"您的提现申请已通过平台的审核，请耐心等待汇付资金处理","status":"1","statusName":"待汇付处理"},{"createTime":"2020-02-26 11:25:14","remark":"您的提现申请已通过平台的审核，请耐心等待汇付资金处理","status":"1","statusName":"待汇付处理"},{"createTime":"2020-02-26 11:26:19","remark":"您的提现申请已通过平台的审核，请耐心等待汇付资金处理","status":"1","statusName":"待汇付处理"}]
     * statusMessage : 提现处理中
     * statusName : 待提现
     * withdrawCommission : 0
     * withdrawTime : 2020-04-01 12:38:29
     */

    private String arrivalAmount;
    private String bankCardNumber;
    private String bankName;
    private String createTime;
    private String flowId;
    private String money;
    private String orderNo;
    private String remark;
    private String status;
    private String statusMessage;
    private String statusName;
    /**
     * In the sample, a commission of "0" and an arrivalAmount equal to money ("53.96") agree. The
     * class computes nothing between these three values, so callers must not assume one is derived
     * from the others.
     */
    private String withdrawCommission;
    private String withdrawTime;
    private String flowStatus;
    /**
     * The sample entries are out of time order, with 02-26 before 02-25. The list keeps whatever
     * order it was given and is never sorted here.
     */
    private List<AssetRecordEntity> statusFlows;

    public String getRemark() {
        return remark;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getArrivalAmount() {
        return arrivalAmount;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show through this
     * bean.
     */
    public List<AssetRecordEntity> getStatusFlows() {
        return statusFlows;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getWithdrawCommission() {
        return withdrawCommission;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }
}
