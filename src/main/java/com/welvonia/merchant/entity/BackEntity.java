package com.welvonia.merchant.entity;

/**
 * A bank that a withdrawal account can be opened with.
 */
public class BackEntity {

    private String logo;
    private String name;

    /**
     * Getters only; nothing in this class sets the fields.
     */
    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
