/*
 * Carries a partial refund's amount, type and reason as read-only strings; the amount is text, so
 * callers must parse it before doing any arithmetic.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class PartRefundEntity implements Serializable {

    private String refundAmount;
    private String refundType;
    private String refundReason;

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getRefundReason() {
        return refundReason;
    }

}
