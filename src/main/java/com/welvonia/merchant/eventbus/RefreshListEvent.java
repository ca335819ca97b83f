/*
 * An empty event whose arrival alone is the signal, since it carries no fields.
 */
package com.welvonia.merchant.eventbus;

//定义一个事件名称，是否刷新或者其他事件
public class RefreshListEvent {
    public RefreshListEvent() {
    }
}
