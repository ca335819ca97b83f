/*
 * Carries two strings, quickRcdCode and qrContext, with getters only and no setters.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class RiderQrEntity implements Serializable{
    private String quickRcdCode;
    private String qrContext;

    public String getQrContext() {
        return qrContext;
    }

    public String getQuickRcdCode() {
        return quickRcdCode;
    }
}
