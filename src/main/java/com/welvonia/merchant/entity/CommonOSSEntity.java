/*
 * A mutable holder for nine String settings: an endpoint, an access_key_id and access_key_secret
 * pair, a backet_name, and five image values for goods, comments, merchants, members and shipping.
 * Each field is a plain getter and setter pair with no checks, so null or empty values pass
 * through unchanged.
 */
package com.welvonia.merchant.entity;

public class CommonOSSEntity {

    /**
     * Accessor names follow the field spelling, underscores included, so callers use
     * getAccess_key_id and setAccess_key_id. Renaming a field means renaming its accessors too.
     */
    private String access_key_id;


    /**
     * The five image fields (goodsImg, commentImg, merchantsImg, memberImg, shippingImg) are
     * independent strings, and none is derived from endpoint or from each other.
     */
    private String goodsImg;

    private String endpoint;

    private String commentImg;

    private String merchantsImg;

    private String access_key_secret;


    private String memberImg;

    private String shippingImg;

    /**
     * Spelled backet_name as it stands. getBacket_name and setBacket_name carry the same spelling,
     * so a rename must cover all three.
     */
    private String backet_name;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public String getMerchantsImg() {
        return merchantsImg;
    }

    public void setMerchantsImg(String merchantsImg) {
        this.merchantsImg = merchantsImg;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    public String getShippingImg() {
        return shippingImg;
    }

    public void setShippingImg(String shippingImg) {
        this.shippingImg = shippingImg;
    }

    public String getBacket_name() {
        return backet_name;
    }

    public void setBacket_name(String backet_name) {
        this.backet_name = backet_name;
    }
}
