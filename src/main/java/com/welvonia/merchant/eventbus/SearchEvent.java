package com.welvonia.merchant.eventbus;

/**
 * Posted when a search box is cleared.
 */
public class SearchEvent {

    /**
     * No getter, so subscribers can react to the event but cannot read this text.
     */
    private String mMsg;

    public SearchEvent(String msg) {
        this.mMsg = msg;
    }
}
