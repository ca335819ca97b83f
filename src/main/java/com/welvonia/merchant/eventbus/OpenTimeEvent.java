package com.welvonia.merchant.eventbus;

/**
 * Posted when the shop's opening hours change, so screens showing them reload.
 */
public class OpenTimeEvent {

    /**
     * No getter, so subscribers can react to the event but cannot read this text.
     */
    private String mMsg;

    public OpenTimeEvent(String msg) {
        this.mMsg = msg;
    }
}
