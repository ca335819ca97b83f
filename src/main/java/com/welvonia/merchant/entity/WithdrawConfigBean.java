/*
 * Holds the withdrawal limits minMoney and maxMoney and a whichDay value as read-only strings;
 * nothing here parses them or checks that the minimum stays below the maximum.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class WithdrawConfigBean implements Serializable {

    private String minMoney;
    private String whichDay;
    private String maxMoney;

    public String getMinMoney() {
        return minMoney;
    }

    public String getWhichDay() {
        return whichDay;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

}
