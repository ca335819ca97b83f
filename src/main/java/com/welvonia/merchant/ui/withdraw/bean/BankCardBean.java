/*
 * Holds one bank card's number, display name, check flag, phone and a separate id, all as text,
 * with a getter and a setter for each.
 */
package com.welvonia.merchant.ui.withdraw.bean;

public class BankCardBean {

    /**
     * huiFuId : null
     * isCheck : 0
     * bankName : 招商银行 借记卡
     */

    private String cardNo; // 卡号
    private String huiFuId;
    private String isCheck; // 可用标记
    private String bankName; // 卡名字
    private String mobile; // 手机号

    public String getCardNo() {
        return cardNo;
    }

    public String getHuiFuId() {
        return huiFuId;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setHuiFuId(String huiFuId) {
        this.huiFuId = huiFuId;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * setPhone and getPhone read and write the mobile field; no accessor is named after mobile
     * itself.
     */
    public void setPhone(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return mobile;
    }
}
