/*
 * A read-only summary of a merchant's name and photo, plus money and order counts for today, last
 * month, the month and the total, all as Strings with getters only.
 */
package com.welvonia.merchant.entity;

public class MerchantCenterOrderEntity {

    private String name;

    private String photo;

    private String todayMoney;

    private String todayOrderCount;

    private String lastMonthMoney;

    private String lastMonthOrderCount;

    private String totalMoney;

    private String totalOrderCount;

    /**
     * monthAmount and monthOrderCount default to "0.00" and "0", so they read as zero if never
     * filled. The other money and count fields default to null, so callers must check those for
     * null.
     */
    private String monthAmount = "0.00";

    private String monthOrderCount = "0";

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTodayMoney() {
        return todayMoney;
    }

    public String getTodayOrderCount() {
        return todayOrderCount;
    }

    public String getLastMonthMoney() {
        return lastMonthMoney;
    }

    public String getLastMonthOrderCount() {
        return lastMonthOrderCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalOrderCount() {
        return totalOrderCount;
    }

    public String getMonthOrderCount() {
        return monthOrderCount;
    }

    public String getMonthAmount() {
        return monthAmount;
    }
}
