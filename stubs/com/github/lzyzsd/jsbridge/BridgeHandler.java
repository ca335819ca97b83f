// Stands in for JsBridge 1.0 (com.github.lzyzsd.jsbridge.BridgeHandler): handles a message the page sends to a named handler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
