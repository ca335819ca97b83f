/*
 * A Serializable link between a product and a label. It holds the label's id, name, position, icon
 * path and real image url, the product's id, name, image url and current price, and a relId.
 * goodNowPrice and labelRealImageUrl have getters only, and the other fields have getter and
 * setter pairs. Every value is a String with no checks.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class GoodsTagEntity implements Serializable {


    private String goodNowPrice;

    private String labelRealImageUrl;

    private String goodLabelId;

    private String iconPath;

    private String labelName;

    /**
     * Stored as text with no fixed set of positions here, so any value is accepted.
     */
    private String labelPosition;

    /**
     * Spelled goodImgURl as it stands, and getGoodImgURl and setGoodImgURl follow that spelling.
     */
    private String goodImgURl;

    private String goodName;

    private String goodsId;

    /**
     * relId is separate from goodLabelId and goodsId; nothing here derives it from them.
     */
    private String relId;


    public String getGoodNowPrice() {
        return goodNowPrice;
    }

    public String getLabelRealImageUrl() {
        return labelRealImageUrl;
    }

    public String getGoodLabelId() {
        return goodLabelId;
    }

    public void setGoodLabelId(String goodLabelId) {
        this.goodLabelId = goodLabelId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
    }

    public String getGoodImgURl() {
        return goodImgURl;
    }

    public void setGoodImgURl(String goodImgURl) {
        this.goodImgURl = goodImgURl;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }
}
