package com.welvonia.merchant.eventbus;

/**
 * Product-list event; the message says what happened ("ADD_FLASH", "ADD_MANUAL", "PRODUCT_SORT",
 * "PRODUCT_TAG", "REFRESH_COUNT", ...).
 */
public class ProductEvent {

    private String mMsg;

    public ProductEvent(String msg) {
        this.mMsg = msg;
    }

    /**
     * Compare with equals, not ==, since the text may be built at runtime.
     */
    public String getmMsg() {
        return mMsg;
    }
}
