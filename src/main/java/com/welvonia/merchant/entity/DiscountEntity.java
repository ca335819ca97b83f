/*
 * A Serializable record of one discount: its ids, name, counts, start and end dates, owning
 * merchant, and three lists of DiscountRuleEntity for rules, time details and times. Two boolean
 * flags, isSelModel and isChecked, sit beside this data and change only through their setters.
 * Every value is stored as a String or a list with no parsing or validation, so callers convert
 * counts and dates themselves.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountEntity implements Serializable {

    /**
     * discountId and id are separate fields with separate accessors; nothing here links or keeps
     * them in step.
     */
    private String discountId;

    private String discountName;

    /**
     * Counts are kept as text. Unlike DiscountRuleEntity, this class offers no helper that parses
     * them.
     */
    private String discountNum;

    private String endDate;

    private String id;

    private String perDiscountNum;

    private String startDate;

    private String merchantId;

    /**
     * All three lists reuse DiscountRuleEntity, which nests its own lists, so one discount can
     * carry a tree of rule objects. Each list stays null until it is set.
     */
    private List<DiscountRuleEntity> discountRules;

    private List<DiscountRuleEntity> timeDetails;

    private List<DiscountRuleEntity> discountTimes;

    /**
     * Both flags default to false. They are ordinary non-transient fields, so they are also
     * written when the object is serialized.
     */
    private boolean isSelModel;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Named setChecked rather than setIsChecked, to pair with isChecked().
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSelModel(boolean selModel) {
        isSelModel = selModel;
    }

    public boolean isSelModel() {
        return isSelModel;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getPerDiscountNum() {
        return perDiscountNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<DiscountRuleEntity> getDiscountRules() {
        return discountRules;
    }

    public List<DiscountRuleEntity> getDiscountTimes() {
        return discountTimes;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerDiscountNum(String perDiscountNum) {
        this.perDiscountNum = perDiscountNum;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDiscountRules(List<DiscountRuleEntity> discountRules) {
        this.discountRules = discountRules;
    }

    public void setDiscountTimes(List<DiscountRuleEntity> discountTimes) {
        this.discountTimes = discountTimes;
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

    public String getDiscountId() {
        return discountId;
    }
}
