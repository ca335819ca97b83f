package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A goods specification (its name and priced items). Serializable because the product screen and
 * the specification screen pass it to each other through Intent extras.
 */
public class EditStandardEntity implements Serializable {

    private String name;
    private List<EditStandardItemEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EditStandardItemEntity> getList() {
        return list;
    }

    public void setList(List<EditStandardItemEntity> list) {
        this.list = list;
    }

    /**
     * Serialized with its specification in the Intent extra, so every field must stay serializable
     * or the extra fails.
     */
    public static class EditStandardItemEntity implements Serializable {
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
        public EditStandardItemEntity(String id, String name, String price) {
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
