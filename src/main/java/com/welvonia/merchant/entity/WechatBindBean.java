/*
 * Holds a WeChat binding's openId and wxName as read-only strings, with getters and no setters.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class WechatBindBean  implements Serializable {

    private String openId;
    private String wxName;

    public String getOpenId() {
        return openId;
    }

    public String getWxName() {
        return wxName;
    }
}
