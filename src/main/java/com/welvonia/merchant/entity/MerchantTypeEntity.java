/*
 * Holds one selectable category as mutable text fields (id, name, icon, parent id, sort key) plus
 * a checked flag that only a caller changes.
 */
package com.welvonia.merchant.entity;

/**
 * A shop category the merchant can pick; checked is screen state.
 */
public class MerchantTypeEntity {

    private String merchantTypeId;
    private String name;
    private String icon;
    /**
     * The parent's id as received; the class does not look up or link the parent category.
     */
    private String parentId;
    /**
     * Sort is text, so a string comparison puts "10" before "9"; parse it before any numeric
     * ordering.
     */
    private String sort;
    /**
     * Starts false for each new instance and is not derived from the other fields.
     */
    private boolean checked;

    public String getMerchantTypeId() {
        return merchantTypeId;
    }

    public void setMerchantTypeId(String merchantTypeId) {
        this.merchantTypeId = merchantTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
