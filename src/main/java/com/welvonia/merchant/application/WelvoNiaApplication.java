/*
 * Bootstraps the merchant app process: a static block registers default pull-to-refresh header and
 * footer factories, and onCreate records the application as a shared context and singleton,
 * initialises storage, crypto and utility libraries, and configures the global EasyHttp client
 * with two request interceptors, a client keystore plus server certificate, no proxy and 30-second
 * timeouts. Common request parameters and an optional token header are then attached by
 * setEasyHttp. Push, xUtils, MobSDK and crash reporting are started by initSdk only once the
 * stored agreement flag is false. The static methods depend on onCreate having set mContext and
 * INSTANCE first.
 */
package com.welvonia.merchant.application;

import android.app.Application;
import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushCollectControl;

import com.blankj.utilcode.util.Utils;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.welvonia.merchant.R;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.print.base.AppInfo;
import com.welvonia.merchant.utils.CusCertOkHttpUtil;
import com.welvonia.merchant.utils.GetDeviceId;
import com.welvonia.merchant.utils.MultiDomainSwitchInterceptor;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.welvonia.merchant.utils.SignInterceptor;
import com.welvonia.merchant.utils.StrUtils;
import com.welvonia.merchant.utils.appupdate.AppUpdateMag;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.InputStream;
import java.net.Proxy;

import org.xutils.x;

public class WelvoNiaApplication extends Application {

    /**
     * Application key passed to CrashReport.initCrashReport in initSdk.
     */
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    private static WelvoNiaApplication INSTANCE;
    private static boolean debug;
    /**
     * Set to the application in onCreate and read by every static method here and by UserHelper
     * through getAppContext; it is null until onCreate runs.
     */
    public static Context mContext;

    static {
        //设置SmartRefreshLayout的Header(下拉刷新Material风格)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Runs whenever a SmartRefreshLayout needs a header and none was set on it; the
            // spinner uses the app theme colour and white.
            MaterialHeader materialHeader = new MaterialHeader(context);
            materialHeader.setColorSchemeResources(R.color.appThemeColor, android.R.color.white);
            return materialHeader;
        });
        // 全局设置
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // 指定为经典Footer
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setTextSizeTitle(13);
            classicsFooter.setDrawableSize(15);
            classicsFooter.setFinishDuration(0);
            return classicsFooter;
        });
    }

    /**
     * Returns the instance recorded by onCreate through setApplication; if called before that, it
     * constructs and keeps a new object instead.
     */
    public static synchronized WelvoNiaApplication getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new WelvoNiaApplication();
        }
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.init(getApplicationContext());
        // mContext and INSTANCE must be set before Hawk, setEasyHttp and initSdk run, since each
        // of them reads these statics.
        mContext = this;
        setApplication(this);
        // 初始化 Hawk
        Hawk.init(mContext).build();
        // 初始化 BouncyCastle 安全提供者
        StrUtils.initBcProvider();
        Utils.init(this);
        EasyHttp.init(this);
        // Both streams are read from the app's assets: the client keystore and the server
        // certificate that setCertificates uses for the HTTPS handshake.
        InputStream bks = CusCertOkHttpUtil.getAssetFile(this, "waimai_client.bks");
        InputStream certificates = CusCertOkHttpUtil.getAssetFile(this, "waimai_server.crt");
        // https
        EasyHttp.getInstance()
                .setBaseUrl("https://merchant-api.example/")
                .addInterceptor(new SignInterceptor(getApplicationContext()))
                .addInterceptor(MultiDomainSwitchInterceptor.getInstance())
                .setCertificates(bks, "YOUR_KEYSTORE_PASSWORD", certificates)
                .setOkproxy(Proxy.NO_PROXY)
                .setReadTimeOut(30 * 1000)
                .setWriteTimeOut(30 * 1000)
                .setConnectTimeout(30 * 1000);
        // 设置全局通用参数和通用请求
        setEasyHttp();
        // 采集初始化
        JCollectionAuth.setAuth(mContext, false);
        // Collection is switched off just above; the flag defaults to true when nothing is stored,
        // so on a first launch the SDKs stay uninitialised until false has been saved and initSdk
        // is called.
        boolean isFirstOpen = (boolean) SharedPreferencesUtils.getParam(mContext, "merchant_sp_file_app_agreement", true);
        if (!isFirstOpen) {
            initSdk();
        }

        // 检查APP的更新
        AppUpdateMag.getInstance().init(this);
    }

    /**
     * Static and reads mContext and INSTANCE, so it only works after onCreate. It grants
     * collection, then turns off smart push, geofencing, auto wake-up, link merging and
     * app-terminate handling, and disables IMEI, MAC, IMSI, SSID, Wi-Fi, BSSID and cell collection
     * before JPushInterface.init, so the limits apply from start-up.
     */
    public static void initSdk() {
        JPushInterface.setDebugMode(false);
        // 初始化设置
        JCollectionAuth.setAuth(mContext, true);
        JPushInterface.setSmartPushEnable(mContext, false);
        JPushInterface.setGeofenceEnable(mContext, false);
        JCollectionAuth.enableAutoWakeup(mContext, false);
        JPushInterface.setLinkMergeEnable(mContext, false);
        JCollectionAuth.enableAppTerminate(mContext, false);
        // 禁用权限获取
        JPushCollectControl.Builder builder = new JPushCollectControl.Builder();
        builder.imei(false)
                .mac(false)
                .imsi(false)
                .ssid(false)
                .wifi(false)
                .bssid(false)
                .cell(false);
        JPushInterface.setCollectControl(mContext, builder.build());
        JPushInterface.init(mContext);

        // xUtils is set up only here; DbHelper.getDb calls into it through x.getDb.
        x.Ext.init(INSTANCE);
        x.Ext.setDebug(false); // 是否输出debug日志
        MobSDK.init(mContext);
        MobSDK.submitPolicyGrantResult(true);

        // Crash reports are tagged with the combined device id from GetDeviceId.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        GetDeviceId getDeviceId = new GetDeviceId(mContext);
        String deviceID = getDeviceId.getCombinedId();
        strategy.setDeviceID(deviceID);
        CrashReport.initCrashReport(mContext, APP_ID, true, strategy);
    }

    /**
     * Adds params sent with every EasyHttp request: platform ANDROID, the app version name, and
     * appDeviceNumber only when a device id has been stored. The token header is added only when a
     * saved login has an access token that passes PhoneUtils.checkIsNotNull; with no login the
     * header set stays empty.
     */
    public static void setEasyHttp() {
        String appDeviceNumber = UserHelper.getInstance().getDevicePid();
        HttpHeaders headers = new HttpHeaders();
        if (UserHelper.getInstance().getLoginEntity(mContext) != null &&
                PhoneUtils.checkIsNotNull(UserHelper.getInstance().getLoginEntity(mContext).getAccess_token())) {
            headers.put("token", UserHelper.getInstance().getLoginEntity(mContext).getAccess_token());
        }
        HttpParams params = new HttpParams();
        params.put("platform", "ANDROID");
        params.put("version", PhoneUtils.getVersionName(mContext));
        if (!"".equals(appDeviceNumber))
            params.put("appDeviceNumber", appDeviceNumber);
        EasyHttp.getInstance()
                .addCommonParams(params)
                .addCommonHeaders(headers);
    }

    public static Context getAppContext() {
        return mContext;
    }

    private void setApplication(WelvoNiaApplication application) {
        WelvoNiaApplication.INSTANCE = application;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * debug is static, so a call on any instance changes what isDebug reports for all of them.
     */
    public void setDebug(boolean debug) {
        WelvoNiaApplication.debug = debug;
    }
}
