package com.welvonia.merchant.entity;

/**
 * One school the merchant is listed in, with the shop name and minimum order price used there.
 */
public class MerchantSchoolListEntity {

    private String id;
    private String collegeName;
    private String merchantName;
    /**
     * Text as received; parse it before comparing with an order amount.
     */
    private String buyMinPrice;
    /**
     * "Y" when the shop is open in this school.
     */
    private String openState;

    /**
     * The listing's own id; this class keeps no college id.
     */
    public String getId() {
        return id;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Settable per school entry, so one merchant can carry a different name in each.
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBuyMinPrice() {
        return buyMinPrice;
    }

    public void setBuyMinPrice(String buyMinPrice) {
        this.buyMinPrice = buyMinPrice;
    }

    public String getOpenState() {
        return openState;
    }
}
