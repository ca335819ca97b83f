/*
 * Carries the balance summary: the phone in full and masked forms, plus bank, today and total
 * amounts, each as text with getters only.
 */
package com.welvonia.merchant.ui.withdraw.bean;

public class MyBalanceBean {
    /**
     * bankAmount : 433.00
     * money :
     * todayAmount : 0.00
     * totalAmount : 433.00
     */
    private String mobile;
    private String mobileDisplay; // 隐藏的手机号
    /**
     * Text that may be blank, as in the sample, so check and parse it before any arithmetic.
     */
    private String money; // 余额
    private String bankAmount; // 银行
    private String todayAmount; // 当天金额
    private String totalAmount; // 总金额

    public String getMobile() {
        return mobile;
    }

    public String getMobileDisplay() {
        return mobileDisplay;
    }

    public String getMoney() {
        return money;
    }

    public String getBankAmount() {
        return bankAmount;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
