/*
 * A read-only, Serializable view of one product: id, name, image url, promote flag, current and
 * original prices, specs and attributes, all as Strings. No setters or constructor arguments
 * exist, so an instance created with new in code keeps every field null.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class FlashProductEntity implements Serializable {
    private String attributes;

    private String goodsId;

    private String goodsName;

    private String imageUrl;

    private String isPromote;

    /**
     * Prices are text, so any arithmetic or comparison needs parsing first.
     */
    private String nowPrice;

    private String originalPrice;

    private String specs;

    public String getAttributes() {
        return attributes;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsPromote() {
        return isPromote;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecs() {
        return specs;
    }
}
