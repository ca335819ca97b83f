package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its goods, as the goods list answer groups them.
 */
public class ProductManagerEntity {

    private String goodsTypeId;
    private String title;
    /**
     * An int here, while each goods sort is text; compare each in its own type.
     */
    private int sort;
    private List<GoodsListBean> goodsList;

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods item. Serializable because the old product editor takes it as an Intent extra.
     * Prices stay text as received; state is "PUT_AWAY" or "SOLD_OUT", recommend and isPromote
     * are "Y"/"N".
     */
    public static class GoodsListBean implements Serializable {
        /**
         * Groups the rows of one category under one sticky header.
         */
        private int id;
        /**
         * The goods' own id, distinct from id, which only groups rows under a header.
         */
        private String goodsId;
        private String name;
        private String image;
        /**
         * Kept as text, so "12.5" and "12.50" differ as strings; compare after parsing.
         */
        private String nowPrice;
        private String originalPrice;
        private String isPromote;
        private String recommend;
        private String state;
        private String sort;
        private String typeId;
        private String typeTitle;

        public int getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getIsPromote() {
            return isPromote;
        }

        public String getRecommend() {
            return recommend;
        }

        /**
         * Takes any text; keep to "Y" or "N".
         */
        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getState() {
            return state;
        }

        /**
         * Takes any text; keep to "PUT_AWAY" or "SOLD_OUT".
         */
        public void setState(String state) {
            this.state = state;
        }

        public String getSort() {
            return sort;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeTitle() {
            return typeTitle;
        }
    }
}
