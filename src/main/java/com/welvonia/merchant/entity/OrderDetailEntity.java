/*
 * Holds one order as received fields that can only be read, with a single setter for
 * showAllPhoneNum so a caller can adjust an otherwise fixed object before printing. Amounts mix
 * double and String types, so callers format or parse them field by field. Any reference field
 * never filled stays null, including the nested refund, rider and goods data, and nothing here
 * supplies defaults.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The full order, as the order detail answer and the new-order push carry it. Serializable
 * because it is handed to the print service as an Intent extra. Amounts are numbers; the flags
 * are "Y"/"N" texts ("U"/"D" for upFloorFlag, "1" for a promotion order).
 */
public class OrderDetailEntity implements Serializable {

    private String orderNo;
    private String orderState;
    private String orderTime;
    private String todayNum;
    private String merchantName;
    private String schoolName;
    /**
     * "SELF_GET" for pickup, otherwise a delivery type.
     */
    private String shippingType;
    private String payType;
    private String reserveFlag;
    private String estimatedTime;
    private String mealTime;
    private String selfTakeTime;
    private String tableNumber;
    /**
     * Primitive, so a missing value reads as 0 rather than null.
     */
    private int tablewareCount;
    private String postRemark;
    private String promotionOrder;
    private String upFloorFlag;

    /**
     * Double amounts read 0.0 when missing, and sums can show binary rounding (0.1 + 0.2 gives
     * 0.30000000000000004), so round before showing them.
     */
    private double orderAmount;
    private double actualAmount;
    private double lunchBoxAmount;
    /**
     * Text held beside the numeric lunchBoxAmount; the class stores both and does not relate them.
     */
    private String lunchBoxAmountCharge;
    private double deliveryFee;
    /**
     * couponAmount is text while doubleCouponAmount is a double; each has its own getter, and the
     * class does not keep them in step.
     */
    private String couponAmount;
    private double doubleCouponAmount;
    private String orderDetailMoneyFlag;

    private String receiverUserName;
    private String receiverUserPhone;
    private String receiverAddress;
    private String takerName;
    private String takerPhone;
    private String riderName;
    private String riderPhone;

    private boolean partRefund;
    /**
     * When non-null this object is serialized along with the order, so its class must be
     * Serializable too, or writing the order throws NotSerializableException.
     */
    private PartRefundEntity orderRefund;
    /**
     * Serialized with the order whenever non-null, so the same Serializable rule applies to its
     * class.
     */
    private RiderQrEntity deliverRiderQrInfo;
    /**
     * Null, not empty, when never filled; check before iterating.
     */
    private List<String> listDeliveryImages;
    private List<GoodsListBean> goodsList;

    /**
     * Set locally before printing: whether the ticket shows the taker's full phone number.
     */
    private boolean showAllPhoneNum;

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

    public String getMerchantName() {
        return merchantName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getPayType() {
        return payType;
    }

    public String getReserveFlag() {
        return reserveFlag;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public String getMealTime() {
        return mealTime;
    }

    public String getSelfTakeTime() {
        return selfTakeTime;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public int getTablewareCount() {
        return tablewareCount;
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

    public double getActualAmount() {
        return actualAmount;
    }

    public double getLunchBoxAmount() {
        return lunchBoxAmount;
    }

    public String getLunchBoxAmountCharge() {
        return lunchBoxAmountCharge;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public double getDoubleCouponAmount() {
        return doubleCouponAmount;
    }

    public String getOrderDetailMoneyFlag() {
        return orderDetailMoneyFlag;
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

    public boolean isPartRefund() {
        return partRefund;
    }

    public PartRefundEntity getOrderRefund() {
        return orderRefund;
    }

    public RiderQrEntity getDeliverRiderQrInfo() {
        return deliverRiderQrInfo;
    }

    public List<String> getListDeliveryImages() {
        return listDeliveryImages;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public boolean isShowAllPhoneNum() {
        return showAllPhoneNum;
    }

    /**
     * The only setter in the class; the flag stays false until a caller sets it.
     */
    public void setShowAllPhoneNum(boolean showAllPhoneNum) {
        this.showAllPhoneNum = showAllPhoneNum;
    }

    /**
     * One ordered goods line; label holds the chosen spec/side dish/attribute text.
     */
    public static class GoodsListBean implements Serializable {
        /**
         * This bean must stay Serializable: the order serializes goodsList, and a single
         * non-serializable element would make writing the order throw NotSerializableException.
         */
        private String goodsName;
        /**
         * The count is an int and nowPrice is text, so a line total needs nowPrice parsed first: 2
         * items at "3.50" make 7.00.
         */
        private int goodsNumber;
        private String nowPrice;
        /**
         * Free text as received; this class does not split it or look inside it.
         */
        private String label;
        private String logoUrl;

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public String getLabel() {
            return label;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
