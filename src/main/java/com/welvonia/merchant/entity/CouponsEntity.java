/*
 * Holds one page of coupons as parsed data with read-only getters. Nothing here computes,
 * validates or converts values.
 */
package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of the merchant's coupons.
 */
public class CouponsEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String couponType;
        /**
         * Face value and minimum spend are plain doubles with no unit or rounding applied here.
         */
        private double faceValue;
        private double minUseMoney;
        private String remark;
        /**
         * The remaining and total counts are stored as received, and nothing here relates one to
         * the other.
         */
        private int canUseCount;
        private int totalCount;
        /**
         * Validity dates stay as strings exactly as received, so any comparison needs parsing
         * first.
         */
        private String validateStartDate;
        private String validateEndDate;

        public String getName() {
            return name;
        }

        public String getCouponType() {
            return couponType;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public double getMinUseMoney() {
            return minUseMoney;
        }

        public String getRemark() {
            return remark;
        }

        public int getCanUseCount() {
            return canUseCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getValidateStartDate() {
            return validateStartDate;
        }

        public String getValidateEndDate() {
            return validateEndDate;
        }
    }
}
