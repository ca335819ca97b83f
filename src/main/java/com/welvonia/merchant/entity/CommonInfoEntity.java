package com.welvonia.merchant.entity;

/**
 * A common setting sent by the server, e.g. the customer service phone number.
 */
public class CommonInfoEntity {

    private String value;

    /**
     * The setting's text as sent; its meaning depends on which setting was asked for.
     */
    public String getValue() {
        return value;
    }
}
