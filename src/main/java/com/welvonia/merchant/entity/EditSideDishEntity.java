package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A goods side-dish group (its name and priced items). Serializable because the product screen and
 * the side-dish screen pass it to each other through Intent extras.
 */
public class EditSideDishEntity implements Serializable {

    private String name;
    private List<EditSideDishItemEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EditSideDishItemEntity> getList() {
        return list;
    }

    public void setList(List<EditSideDishItemEntity> list) {
        this.list = list;
    }

    /**
     * Serialized with its group in the Intent extra, so every field must stay serializable or the
     * extra fails.
     */
    public static class EditSideDishItemEntity implements Serializable {
        /**
         * Empty for an item added on the screen and not saved yet.
         */
        private String id;
        private String name;
        /**
         * Kept as text; parse it before comparing or adding prices.
         */
        private String price;

        /**
         * Give an empty id for a row added on the screen; only saved rows carry one.
         */
        public EditSideDishItemEntity(String id, String name, String price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
