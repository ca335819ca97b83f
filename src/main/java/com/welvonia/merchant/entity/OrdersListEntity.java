/*
 * Wraps one page of order rows. Each ListBean holds received order fields that can only be read,
 * plus two flags the list screen toggles for batch delivery. Each row also carries its own
 * GoodsListBean with only a count and a picture, which is a different type from the order detail's
 * goods bean of the same name. None of these classes implements Serializable.
 */
package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of orders of an order tab.
 */
public class OrdersListEntity {

    /**
     * Null, not empty, when the page carries no list; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An order row. showCbx and cbxChecked are screen state for batch delivery.
     */
    public static class ListBean {
        /**
         * Rows carry orderId as well as orderNo; both are text, and the class does not relate
         * them.
         */
        private String orderId;
        private String orderNo;
        private String orderState;
        private String orderTime;
        private String todayNum;
        private String schoolName;
        /**
         * "SELF_GET" for pickup, "SELF_DELIVERY" for the shop's own delivery.
         */
        private String shippingType;
        private String reserveFlag;
        private String estimatedTime;
        private String selfTakeTime;
        private String tableNumber;
        private String postRemark;
        private String promotionOrder;
        private String upFloorFlag;
        /**
         * A double that reads 0.0 when missing; round it before showing it.
         */
        private double orderAmount;
        private String receiverUserName;
        private String receiverUserPhone;
        private String receiverAddress;
        private String takerName;
        private String takerPhone;
        private String riderName;
        private String riderPhone;
        /**
         * Text as received, and null for rows that have none.
         */
        private String refundId;
        /**
         * False unless set; orderRefund is a separate field and may still be null, whatever this
         * flag holds.
         */
        private boolean partRefund;
        private PartRefundEntity orderRefund;
        private List<GoodsListBean> goodsList;

        /**
         * Both flags start false for each row and are independent: a row can keep cbxChecked true
         * while showCbx is false, so hiding the boxes should also clear the checks.
         */
        private boolean showCbx;
        private boolean cbxChecked;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getTodayNum() {
            return todayNum;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getShippingType() {
            return shippingType;
        }

        public String getReserveFlag() {
            return reserveFlag;
        }

        public String getEstimatedTime() {
            return estimatedTime;
        }

        public String getSelfTakeTime() {
            return selfTakeTime;
        }

        public String getTableNumber() {
            return tableNumber;
        }

        public String getPostRemark() {
            return postRemark;
        }

        public String getPromotionOrder() {
            return promotionOrder;
        }

        public String getUpFloorFlag() {
            return upFloorFlag;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public String getReceiverUserName() {
            return receiverUserName;
        }

        public String getReceiverUserPhone() {
            return receiverUserPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getTakerName() {
            return takerName;
        }

        public String getTakerPhone() {
            return takerPhone;
        }

        public String getRiderName() {
            return riderName;
        }

        public String getRiderPhone() {
            return riderPhone;
        }

        public String getRefundId() {
            return refundId;
        }

        public boolean isPartRefund() {
            return partRefund;
        }

        public PartRefundEntity getOrderRefund() {
            return orderRefund;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public boolean isShowCbx() {
            return showCbx;
        }

        /**
         * Only changes visibility; a checked state set earlier is left as it was.
         */
        public void setShowCbx(boolean showCbx) {
            this.showCbx = showCbx;
        }

        public boolean isCbxChecked() {
            return cbxChecked;
        }

        /**
         * Stores the tick for this row only, and nothing else in the row changes with it.
         */
        public void setCbxChecked(boolean cbxChecked) {
            this.cbxChecked = cbxChecked;
        }

        /**
         * A type apart from OrderDetailEntity.GoodsListBean despite the shared name, so instances
         * of one cannot stand in for the other.
         */
        public static class GoodsListBean {
            /**
             * An int count that reads 0 when missing.
             */
            private int goodsNumber;
            private String logoUrl;

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public String getLogoUrl() {
                return logoUrl;
            }
        }
    }
}
