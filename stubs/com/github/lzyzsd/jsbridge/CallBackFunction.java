// Stands in for JsBridge 1.0 (com.github.lzyzsd.jsbridge.CallBackFunction): answers the page's message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
