// Stands in for JsBridge 1.0 (com.github.lzyzsd.jsbridge.DefaultHandler): takes messages sent to no registered handler and answers them empty.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // The library answers "DefaultHandler response data" here, not an empty string.
            function.onCallBack("");
        }
    }
}
