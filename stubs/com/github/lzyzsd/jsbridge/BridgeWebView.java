// Stands in for JsBridge 1.0 (com.github.lzyzsd.jsbridge.BridgeWebView): a WebView whose pages get window.WebViewJavascriptBridge, whose calls reach the handlers registered here.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "__JsBridgeNative";

    /**
     * The page side: WebViewJavascriptBridge.init/send/registerHandler/callHandler, the
     * WebViewJavascriptBridgeReady event, and answers from Java through _handleMessageFromNative.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "function doSend(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;msg.callbackId=id;}"
            + "window." + NATIVE_NAME + ".send(JSON.stringify(msg));}"
            + "function send(data,cb){doSend({data:data},cb);}"
            + "function callHandler(name,data,cb){doSend({handlerName:name,data:data},cb);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function init(fn){defaultHandler=fn;}"
            + "function handleMessageFromNative(json){var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var respond;if(msg.callbackId){var cid=msg.callbackId;respond=function(d){doSend({responseId:cid,responseData:d});};}"
            + "var h=msg.handlerName?handlers[msg.handlerName]:defaultHandler;if(h){h(msg.data,respond);}}"
            + "window.WebViewJavascriptBridge={init:init,send:send,registerHandler:registerHandler,callHandler:callHandler,"
            + "_handleMessageFromNative:handleMessageFromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Messages to no registered handler always go to this fixed DefaultHandler in this stub, while
     * the library lets the app replace its default handler with setDefaultHandler, which this stub
     * lacks.
     */
    private final BridgeHandler mDefaultHandler = new DefaultHandler();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Pages reach Java through this injected object's send method, while the library carries
        // messages in special URL loads that its WebViewClient catches in
        // shouldOverrideUrlLoading.
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /** Messages the page sends to handlerName go to this handler. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Puts the bridge into each page once it has loaded. */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
        }
    }

    /** What the page's bridge calls; it runs on the WebView's JS thread, so the work moves to the main thread. */
    private class NativeSide {
        @JavascriptInterface
        public void send(final String json) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }

    private void dispatch(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        if (message.has("responseId")) {
            // Java does not call the page's handlers, so there are no answers to wait for.
            return;
        }
        String data = message.has("data") && !message.isNull("data") ? message.opt("data").toString() : null;
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                    evaluateJavascript("window.WebViewJavascriptBridge._handleMessageFromNative("
                            + JSONObject.quote(response.toString()) + ");", null);
                } catch (JSONException ignored) {
                    // put() with a string key and value does not throw.
                }
            }
        };
        // In this stub a handlerName with no registered handler falls back to the default handler,
        // whereas the library passes such a message to no handler, so it gets no answer.
        BridgeHandler handler = mHandlers.get(message.optString("handlerName", ""));
        (handler != null ? handler : mDefaultHandler).handler(data, answer);
    }
}
