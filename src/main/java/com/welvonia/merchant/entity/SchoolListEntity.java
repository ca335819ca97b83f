package com.welvonia.merchant.entity;

/**
 * A school the merchant delivers to; localSelect marks the one picked in a school popup.
 */
public class SchoolListEntity {

    private String collegeId;
    private String collegeName;
    /**
     * Marks the one picked, so clear it on the others when setting it; nothing here enforces a
     * single choice.
     */
    private boolean localSelect;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public boolean isLocalSelect() {
        return localSelect;
    }

    public void setLocalSelect(boolean localSelect) {
        this.localSelect = localSelect;
    }
}
