/*
 * A Serializable rule entry holding a discount value, order number, type, week and start and end
 * times. It also holds three lists of its own type (timeDetailsFrom, timeDetails, times), so a
 * rule can contain time slots that are themselves DiscountRuleEntity objects. Values stay as
 * Strings. getIntOrderNum, getIntWeek and getDoubleDiscountVal parse them on every call and fall
 * back to 0 on any failure.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountRuleEntity implements Serializable {

    private String discountId;

    private String discountValue;

    private String id;

    private String orderNum;

    private String type;

    private String startTime;

    private String endTime;

    private List<DiscountRuleEntity> timeDetailsFrom;

    private List<DiscountRuleEntity> timeDetails;

    private String week;

    private List<DiscountRuleEntity> times;

    /**
     * A selection flag, false by default and independent of every parsed value.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public DiscountRuleEntity() {
    }

    /**
     * Builds a bare time slot: only startTime and endTime are set, and every other field stays
     * null or false.
     */
    public DiscountRuleEntity(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Parses orderNum on each call. Null or non-integer text such as "2a" or "1.5" throws; the
     * exception is printed and 0 is returned. So 0 can mean either a real zero or an unreadable
     * value.
     */
    public int getIntOrderNum() {
        try {
            return Integer.parseInt(orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the same fallback as getIntOrderNum: a week of "3" gives 3, while null or "" gives 0.
     */
    public int getIntWeek() {
        try {
            return Integer.parseInt(week);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Parses discountValue as a double, so "8.5" gives 8.5. Double.parseDouble(null) throws
     * NullPointerException, which the broad catch turns into 0.
     */
    public double getDoubleDiscountVal() {
        try {
            return Double.parseDouble(discountValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<DiscountRuleEntity> getTimeDetailsFrom() {
        return timeDetailsFrom;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeDetailsFrom(List<DiscountRuleEntity> timeDetailsFrom) {
        this.timeDetailsFrom = timeDetailsFrom;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<DiscountRuleEntity> getTimes() {
        return times;
    }

    public void setTimes(List<DiscountRuleEntity> times) {
        this.times = times;
    }

    public String getDiscountId() {
        return discountId;
    }

    public List<DiscountRuleEntity> getTimeDetails() {
        return timeDetails;
    }

    public void setTimeDetails(List<DiscountRuleEntity> timeDetails) {
        this.timeDetails = timeDetails;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }
}
