/*
 * A mutable model of one product: ids, name, type, prices, images, recommendation and sort values,
 * state and remarks. It also nests an EditAttrsEntity list, a DescValueListEntity list, a side
 * dish and a spec. Most fields have getter and setter pairs, but minSaleNum, lunchBoxAmountModify,
 * singleFlag, perDiscountNum and discountNum have getters only, so code can read them but not
 * change them. Every scalar is a String, so callers parse prices, counts and flags themselves.
 */
package com.welvonia.merchant.entity;

import java.util.List;

public class GoodsInfoBean {

    private List<EditAttrsEntity> attributes;

    private List<DescValueListEntity> descList;

    private String goodsId;

    /**
     * imagePrefix, imageUrls and images are three separate values. Nothing here joins the prefix
     * onto either list or keeps the two lists the same length.
     */
    private String imagePrefix;

    private List<String> imageUrls;

    private List<String> images;

    private String isPromote;

    private String merchantId;

    private String name;

    /**
     * nowPrice, originalPrice and packedPrice are text, so a value like "12.50" must be parsed
     * before any sum. No rounding or format is enforced.
     */
    private String nowPrice;

    private String originalPrice;

    private String packedPrice;

    /**
     * recommend and recommendIndex are independent strings; setting one does not update the other.
     */
    private String recommend;

    private String recommendIndex;

    private String remarks;

    private EditSideDishEntity sideDish;

    /**
     * sort is a String, so ordering by it compares text, and "10" comes before "9" unless callers
     * parse it first.
     */
    private String sort;

    private EditStandardEntity spec;

    private String state;

    private String typeId;

    private String typeName;

    /**
     * These five fields have no setters. Any instance filled only through the setters shown keeps
     * them null.
     */
    private String minSaleNum;

    private String lunchBoxAmountModify;


    private String singleFlag;


    private String perDiscountNum;


    private String discountNum;

    public String getMinSaleNum() {
        return minSaleNum;
    }

    public String getLunchBoxAmountModify() {
        return lunchBoxAmountModify;
    }


    public String getSingleFlag() {
        return singleFlag;
    }

    public String getPerDiscountNum() {
        return perDiscountNum;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public void setAttributes(List<EditAttrsEntity> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<EditAttrsEntity> getAttributes() {
        return attributes;
    }

    public void setDescList(List<DescValueListEntity> descList) {
        this.descList = descList;
    }

    /**
     * The entries are Parcelable, but this bean implements neither Parcelable nor Serializable, so
     * it cannot be written to a Parcel or Bundle as a whole.
     */
    public List<DescValueListEntity> getDescList() {
        return descList;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    public void setIsPromote(String isPromote) {
        this.isPromote = isPromote;
    }

    public String getIsPromote() {
        return isPromote;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setPackedPrice(String packedPrice) {
        this.packedPrice = packedPrice;
    }

    public String getPackedPrice() {
        return packedPrice;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommendIndex(String recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public String getRecommendIndex() {
        return recommendIndex;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setSideDish(EditSideDishEntity sideDish) {
        this.sideDish = sideDish;
    }

    public EditSideDishEntity getSideDish() {
        return sideDish;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setSpec(EditStandardEntity spec) {
        this.spec = spec;
    }

    public EditStandardEntity getSpec() {
        return spec;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
