/*
 * Holds one merchant's profile as plain fields: address and contact text, fees and minimum price
 * as doubles, a sales count as an int, and lists of coupons, opening-time slots, photos and
 * license images, with three nested bean classes for the list elements. Most values are strings,
 * including states and flags, so callers compare them as text. Review data for dine-in and
 * open-kitchen checks sits beside the basic fields and has no setters. updateAuthenticationStatus
 * rewrites only checkState, checkStateName and checkOpinion. isForceAuthentication is the one
 * getter that derives its result instead of returning a field as stored.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before the change no longer
 * read back. Serializing this object also serializes every element of its lists, so those elements
 * must be Serializable as well, as the three nested beans are.
 */
public class MerchantDetailEntity implements Serializable {

    private String address;
    private String announcement;
    private String businessLicense;
    private String businessLicenseNumber;
    private String description;
    /**
     * Kept as a String rather than a boolean, so callers must compare it as text.
     */
    private String isAutoOrder;
    private String logo;
    private String navBackground;
    /**
     * lunchBoxAmount, shippingFee and startPrice are doubles that default to 0.0 when never set,
     * so an explicit zero cannot be told apart from an absent value. Binary doubles also cannot
     * hold most decimal fractions exactly: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double lunchBoxAmount;
    private String merchantId;
    private String merchantState;
    private String mobile;
    private String name;
    private String openState;
    private String phone;
    /**
     * Primitive int, so it reads 0 rather than null when never assigned.
     */
    private int salesVolume;
    private String sendToTime;
    private double shippingFee;
    private double startPrice;
    private String typeId;
    private String typeTitle;
    /**
     * schoolId and schoolName have getters but no setters, so code outside this class cannot
     * assign them through a method.
     */
    private String schoolId;
    private String schoolName;

    /**
     * Every list getter returns the stored list object itself, not a copy, so a caller that adds
     * to or clears a returned list changes this entity. Setters likewise keep the caller's list
     * object.
     */
    private List<CouponListListBean> couponListList;
    private List<MerchantsOpenTimeListBean> merchantOpenTimeList;
    /**
     * Declared with a wildcard element type, so readers get elements only as Object and must cast
     * them; the setter accepts a list of any element type.
     */
    private List<?> merchantOpenTimeWeekList;
    private List<MerchantsPhotoListBean> merchantsPhotoList;
    /**
     * Stored separately from the single businessLicense string; nothing in this class keeps the
     * two consistent.
     */
    private List<String> businessLicenses;
    //营业执照校验状态
    private String businessLicenseCheckState;
    // 营业执照过期提示
    private String licenseExpiredTip;

    //=======校验堂食/明厨=========
    private String checkOpinion;
    /**
     * checkState, checkStateName and checkOpinion have no individual setters and change only
     * together, through updateAuthenticationStatus.
     */
    private String checkState;
    private String checkStateName;
    //校验状态
    private String identifyState;
    //营业执照校验状态
    private String licenseState;

    //======堂食数据======
    private String dineInFlag;
    /**
     * A separate field from checkState; updateAuthenticationStatus does not touch it.
     */
    private String dineInCheckState;
    private String updateDate;
    /**
     * Dine-in and open-kitchen photos share the element type DineInPhotoEntity but are kept in two
     * independent lists.
     */
    private List<DineInPhotoEntity> dineInPhotoList;

    //======明厨数据======
    private String openKitchenFlag;
    private String openKitchenCheckState;
    private List<DineInPhotoEntity> openKitchenPhotoList;

    //是否强制鉴权
    private Boolean forceAuthentication;

    //营业执照过期时间
    private String validUntilDate;

    //餐盒费是否可修改
    private String lunchBoxAmountModify;

    /**
     * Treats a missing value as forced, so only an explicit Boolean.FALSE yields false. For null,
     * Boolean.FALSE.equals(null) is false, and the negation returns true. TRUE returns true and
     * FALSE returns false. Calling equals on the constant rather than on the field avoids unboxing
     * a null.
     */
    public boolean isForceAuthentication() {
        return !Boolean.FALSE.equals(forceAuthentication);
    }

    public String getDineInCheckState() {
        return dineInCheckState;
    }

    public String getCheckState() {
        return checkState;
    }

    /**
     * Overwrites all three review fields in one call without checking them. A null argument clears
     * that field, so a caller that wants to keep an existing opinion must pass the old value back
     * in.
     */
    public void updateAuthenticationStatus(String checkState, String checkStateName, String checkOpinion) {
        this.checkState = checkState;
        this.checkStateName = checkStateName;
        this.checkOpinion = checkOpinion;
    }

    public String getCheckStateName() {
        return checkStateName;
    }

    public String getCheckOpinion() {
        return checkOpinion;
    }

    public String getDineInFlag() {
        return dineInFlag;
    }

    public List<DineInPhotoEntity> getDineInPhotoList() {
        return dineInPhotoList;
    }

    public String getOpenKitchenFlag() {
        return openKitchenFlag;
    }

    public String getOpenKitchenCheckState() {
        return openKitchenCheckState;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public List<DineInPhotoEntity> getOpenKitchenPhotoList() {
        return openKitchenPhotoList;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public String getIdentifyState() {
        return identifyState;
    }

    public String getValidUntilDate() {
        return validUntilDate;
    }

    public String getLicenseExpiredTip() {
        return licenseExpiredTip;
    }

    public String getBusinessLicenseCheckState() {
        return businessLicenseCheckState;
    }

    public String getLunchBoxAmountModify() {
        return lunchBoxAmountModify;
    }

    public List<String> getBusinessLicenses() {
        return businessLicenses;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsAutoOrder() {
        return isAutoOrder;
    }

    public void setIsAutoOrder(String isAutoOrder) {
        this.isAutoOrder = isAutoOrder;
    }

    public String getLogo() {
        return logo;
    }

    public void setNavBackground(String navBackground) {
        this.navBackground = navBackground;
    }

    public String getNavBackground() {
        return navBackground;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getLunchBoxAmount() {
        return lunchBoxAmount;
    }

    public void setLunchBoxAmount(double lunchBoxAmount) {
        this.lunchBoxAmount = lunchBoxAmount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantState() {
        return merchantState;
    }

    public void setMerchantState(String merchantState) {
        this.merchantState = merchantState;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSendToTime() {
        return sendToTime;
    }

    public void setSendToTime(String sendToTime) {
        this.sendToTime = sendToTime;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public List<CouponListListBean> getCouponListList() {
        return couponListList;
    }

    public void setCouponListList(List<CouponListListBean> couponListList) {
        this.couponListList = couponListList;
    }

    public List<MerchantsOpenTimeListBean> getMerchantOpenTimeList() {
        return merchantOpenTimeList;
    }

    public void setMerchantOpenTimeList(List<MerchantsOpenTimeListBean> merchantOpenTimeList) {
        this.merchantOpenTimeList = merchantOpenTimeList;
    }

    /**
     * Returns the wildcard list as stored; its elements come back only as Object.
     */
    public List<?> getMerchantOpenTimeWeekList() {
        return merchantOpenTimeWeekList;
    }

    public void setMerchantOpenTimeWeekList(List<?> merchantOpenTimeWeekList) {
        this.merchantOpenTimeWeekList = merchantOpenTimeWeekList;
    }

    public List<MerchantsPhotoListBean> getMerchantsPhotoList() {
        return merchantsPhotoList;
    }

    public void setMerchantsPhotoList(List<MerchantsPhotoListBean> merchantsPhotoList) {
        this.merchantsPhotoList = merchantsPhotoList;
    }

    /**
     * One opening-time slot whose times, type and week are all strings. Nothing here parses
     * startTime and endTime, or checks their order or whether slots overlap. Being a static nested
     * class, it can be created without an outer MerchantDetailEntity.
     */
    public static class MerchantsOpenTimeListBean implements Serializable {

        private String endTime;
        private String startTime;
        private String timeId;
        private String type;
        private String week;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    /**
     * A photo entry that holds a single string.
     */
    public static class MerchantsPhotoListBean implements Serializable {
        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }


    /**
     * One coupon entry. Counts are ints that default to 0 and amounts are doubles that default to
     * 0.0. The validity dates are plain strings, so nothing here parses them or checks that the
     * start comes before the end.
     */
    public static class CouponListListBean implements Serializable {

        private int canUseCount;
        private int countPerPerson;
        private double faceValue;
        private String merchantCouponId;
        private double minUseMoney;
        private String name;
        /**
         * A String kept alongside the numeric minUseMoney; the class does not relate or convert
         * between the two.
         */
        private String openMinUseMoney;

        private String remark;
        private int totalCount;
        private String validateEndDate;
        private String validateStartDate;

        public int getCanUseCount() {
            return canUseCount;
        }

        public void setCanUseCount(int canUseCount) {
            this.canUseCount = canUseCount;
        }

        public int getCountPerPerson() {
            return countPerPerson;
        }

        public void setCountPerPerson(int countPerPerson) {
            this.countPerPerson = countPerPerson;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public String getMerchantCouponId() {
            return merchantCouponId;
        }

        public void setMerchantCouponId(String merchantCouponId) {
            this.merchantCouponId = merchantCouponId;
        }

        public double getMinUseMoney() {
            return minUseMoney;
        }

        public void setMinUseMoney(double minUseMoney) {
            this.minUseMoney = minUseMoney;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpenMinUseMoney() {
            return openMinUseMoney;
        }

        public void setOpenMinUseMoney(String openMinUseMoney) {
            this.openMinUseMoney = openMinUseMoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getValidateEndDate() {
            return validateEndDate;
        }

        public void setValidateEndDate(String validateEndDate) {
            this.validateEndDate = validateEndDate;
        }

        public String getValidateStartDate() {
            return validateStartDate;
        }

        public void setValidateStartDate(String validateStartDate) {
            this.validateStartDate = validateStartDate;
        }
    }
}
