/*
 * Shows an H5 poster template page in a JavaScript bridge web view and saves the image the page
 * sends back into the gallery. startActivity passes a title and a page address as extras.
 * initViews reads them, configures and loads the page, tracks load progress in a progress bar, and
 * registers the onPosterImgToApp handler. That handler hands the image data to saveDataToPicture,
 * which either downloads a linked image with Glide or decodes base64 text on a worker thread. Both
 * routes end in saveBitmapToPicture.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.StrUtils;

/**
 * 加载H5海报模板
 */
public class PosterTemplateActivity extends BaseActivity {
    private static final String TAG=PosterTemplateActivity.class.getSimpleName();
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    /**
     * Both are filled only from the launching intent in initViews; if an extra is absent, the
     * field stays null.
     */
    private String title;
    private String htmlUrl;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * The extra keys "title" and "htmlUrl" must match the keys read back in initViews.
     */
    public static void startActivity(Context context, String title, String htmlUrl) {
        Intent intent = new Intent(context, PosterTemplateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("htmlUrl", htmlUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        title=getIntent().getStringExtra("title");
        htmlUrl=getIntent().getStringExtra("htmlUrl");
        getToolbarTitle().setText(title);

        final WebSettings settings = webview.getSettings();
        // JavaScript must stay enabled for the bridge handler registered below to receive calls
        // from the page. LOAD_NO_CACHE makes every visit fetch the template again instead of
        // reusing a cached copy.
        settings.setJavaScriptEnabled(true);//设置WebView属性,能够执行Javascript脚本
        settings.setUseWideViewPort(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setLoadWithOverviewMode(true);    // 页面自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);          // 支持缩放

        // An address starting with "http" (which also covers https) is loaded as is. Anything else
        // is treated as a path on the app's base URL: "poster/a.html" becomes the base URL
        // followed by that path, and an empty address loads the base URL alone.
        if(!TextUtils.isEmpty(htmlUrl) && htmlUrl.startsWith("http")){
            Log.i(TAG, "htmlUrl:"+htmlUrl);
            webview.loadUrl(htmlUrl);
        }else{
            String newUrl = Url.getBaseUrl() +htmlUrl;
            Log.i(TAG, "newUrl:"+newUrl);
            webview.loadUrl(newUrl);
        }

        webview.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // The progress value runs from 0 to 100. At 100 the bar is hidden; below that it
                // is shown with the current value, so a later reload makes it visible again.
                if (newProgress == 100) {
                    // 网页加载完成
                    if (myProgressBar != null) {
                        myProgressBar.setVisibility(View.GONE);
                    }

                    if (myProgressBar != null) {
                        myProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    // 加载中
                    myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar.setProgress(newProgress);
                }
            }
        });

        //H5海报生成图片
        webview.registerHandler("onPosterImgToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data only shows a toast; anything else is logged and passed on to be
                // saved.
                if(TextUtils.isEmpty(data)){
                    ToastUtils.showShort("图片数据未生成");
                }else{
                    Log.i(TAG, "imgData:"+data);
                    saveDataToPicture(data);
                }
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onDestroy() {//避免由webView引起的内存泄漏
        // clearCache(true) also deletes the web view's cached files on disk, not just memory.
        super.onDestroy();

        webview.destroy();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.clearCache(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 图片数据（base64或图片链接）保存到相册
     */
    private void saveDataToPicture(String imgData){
        ToastUtils.showShort("图片加载中...");
        if(imgData.startsWith("http://") || imgData.startsWith("https://")){
            getBitmapAsync(this, imgData);
        }else{
            new Thread(() -> {
                Bitmap bitmap = StrUtils.base64ToBitmap(imgData);
                saveBitmapToPicture(bitmap);
            }).start();
        }
    }

    /**
     * For base64 data this runs on the decoding thread; for a downloaded image it runs on the main
     * thread, where Glide delivers results. A null bitmap is reported as a decoding failure, and a
     * null Uri from saveBitmapToGallery as a failed save.
     */
    private void saveBitmapToPicture(Bitmap bitmap) {
        if (bitmap != null) {
            Uri uri = StrUtils.saveBitmapToGallery(getApplication(),bitmap);
            Log.i(TAG, "imgDataUri:" + uri);
            if(uri!=null){
                ToastUtils.showShort("图片已保存相册");
            }else{
                ToastUtils.showShort("图片保存相册失败");
            }
        }else{
            ToastUtils.showShort("图片转码失败");
        }
    }

    private void getBitmapAsync(Context context, String url) {
        // DiskCacheStrategy.ALL keeps downloaded data in Glide's disk cache, so requesting the
        // same poster link again can skip the network. The target gives no size, so the bitmap
        // arrives at its original dimensions.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveBitmapToPicture(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ToastUtils.showShort("图片加载失败");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        /**
         * 当WebView中有页面历史的时候，我们让WebView后退，而不是退出当前的webViewActivity
         */
        if (webview != null&&webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }
}
