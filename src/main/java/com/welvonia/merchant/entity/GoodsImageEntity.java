package com.welvonia.merchant.entity;

import java.io.Serializable;

/**
 * A cloud goods picture: image is the stored key, imageUrl the full address to show. Serializable
 * because the picked ones go back to the product screen as an Intent extra; checked is screen
 * state.
 */
public class GoodsImageEntity implements Serializable {

    private String goodsName;
    /**
     * Keep image for storing and imageUrl for showing; the two are not interchangeable.
     */
    private String image;
    private String imageUrl;
    /**
     * False until setChecked is called, so freshly parsed pictures start unpicked.
     */
    private boolean checked;

    public String getGoodsName() {
        return goodsName;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
