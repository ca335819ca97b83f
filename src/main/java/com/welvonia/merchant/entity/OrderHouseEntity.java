/*
 * Holds a house entry with school and house ids and names, an order count as text, and a logo, all
 * of them read-only, plus two mutable booleans, showCbx and isCbxChecked, for checkbox state. The
 * booleans start as false, and they are the only fields with setters.
 */
package com.welvonia.merchant.entity;

public class OrderHouseEntity {
    private String schoolId;
    private String houseId;

    public void setShowCbx(boolean showCbx) {
        this.showCbx = showCbx;
    }

    public boolean isShowCbx() {
        return showCbx;
    }

    public void setCbxChecked(boolean isCbxChecked) {
        this.isCbxChecked = isCbxChecked;
    }

    public boolean isCbxChecked() {
        return isCbxChecked;
    }

    private String houseName;
    private String orderNum;
    private String logo;
    private String schoolName;

    private boolean showCbx;
    private boolean isCbxChecked;

    public String getHouseId() {

        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getLogo() {
        return logo;
    }
}
