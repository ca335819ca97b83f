/*
 * Sets up the XUpdate library once with this app's context, HTTP service and JSON parser, then
 * starts update checks against a fixed endpoint from an activity. init must run before
 * checkUpdate, because the checks rely on the global XUpdate setup. The shared mShowTip flag links
 * the two: each checkUpdate call overwrites it, and the failure listener reads it later to decide
 * whether to show a toast.
 */
package com.welvonia.merchant.utils.appupdate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class AppUpdateMag {
    /**
     * Application context, so the HTTP service and parser created in init hold a context that
     * outlives any single activity.
     */
    private Context mCtx;

    /**
     * Only one flag exists for all checks, so the failure listener follows whichever checkUpdate
     * call ran last.
     */
    private boolean mShowTip;

    private AppUpdateMag() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    private static class InnerBuilder{
        private static final AppUpdateMag instance = new AppUpdateMag();
    }


    public static synchronized AppUpdateMag getInstance() {
        return InnerBuilder.instance;
    }


    public void init(Application application){
        this.mCtx = application.getApplicationContext();
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)                                               // 不限于wifi下检查版本更新
                .isGet(true)                                              // 默认设置使用get请求检查版本
                .isAutoMode(false)                                               // 默认设置非自动模式，可根据具体使用配置
                .param("version", UpdateUtils.getVersionName(mCtx))               // 设置默认公共请求参数
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {       // 设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // A toast appears only when an error with non-empty text arrives and the
                        // latest check asked for tips.
                        if(error != null && !TextUtils.isEmpty(error.toString()) && mShowTip){
                            ToastUtils.showShort(error.toString());
                        }
                    }
                })
                /** 静默安装*/
                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService(mCtx))
                .setIUpdateParser(new CustomUpdateParser(mCtx))
                .init(application);
    }

    public void checkUpdate(Activity activity){
        checkUpdate(activity, true);
    }

    public void checkUpdate(Activity activity, boolean showTip){
        this.mShowTip = showTip;
        // This sends a GET that carries the version parameter set in init. The reply then passes
        // through OKHttpUpdateHttpService and CustomUpdateParser.
        XUpdate.newBuild(activity).updateUrl("app/v1/common/updateMerchantApp").update();
    }

}
