/*
 * Opens one web page in a BridgeWebView: initViews takes the title and address from the intent
 * extras, turns on JavaScript and DOM storage, drives the progress bar from the page's load
 * progress and loads the address. Back steps through the page history before closing the screen,
 * and onDestroy tears the WebView down.
 */
package com.welvonia.merchant;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welvonia.merchant.utils.MyLog;
import com.zhouyou.http.EasyHttp;

/**
 * 加载H5页面（开店协议、隐私政策、打印机帮助、信息认证）
 * <p>
 * Extras: "title" for the toolbar and "htmlUrl" for the page. An address starting with "http"
 * loads as it is; any other value is a path joined to the base URL the app's requests use.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Shadows BaseActivity's TAG with the same simple class name.
     */
    private static final String TAG = WebViewActivity.class.getSimpleName();

    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    private String title;
    private String htmlUrl;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        htmlUrl = getIntent().getStringExtra("htmlUrl");
        getToolbarTitle().setText(title);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Each opening fetches the page from the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (myProgressBar == null) {
                    return;
                }
                // At 100 the bar hides; any lower value shows it again, so a later load in the
                // same view brings it back.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar.setProgress(newProgress);
                }
            }
        });

        String url;
        // A null or empty htmlUrl takes the second branch as well.
        if (!TextUtils.isEmpty(htmlUrl) && htmlUrl.startsWith("http")) {
            url = htmlUrl;
        } else {
            url = EasyHttp.resolveUrl(null, htmlUrl).toString();
        }
        MyLog.d(TAG, "url:" + url);
        webview.loadUrl(url);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    public void onBackPressed() {
        // 页面有历史时先在WebView内后退
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The chrome client is detached first so no more progress reaches the bar; both steps run
        // before super.onDestroy() while the field is still bound.
        if (webview != null) {
            webview.setWebChromeClient(null);
            webview.destroy();
        }
        super.onDestroy();
    }
}
