/*
 * Handles EasyHttp responses the same way as CustomCallBack: it shows an optional MyLoadView
 * during the request, then routes on result.status in the JSON envelope to onPostSuccess, a
 * session reset, a toast or onPostError. It differs in two ways. The loading view is on by
 * default. A session reset finishes every activity tracked by ActivityHelper and then starts the
 * target screen from the stored context. Subclasses implement onPostSuccess and may override the
 * error, text and toast hooks.
 */
package com.welvonia.merchant.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvonia.merchant.SplashActivity;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.GetDeviceId;
import com.welvonia.merchant.utils.JsonUtil;
import com.welvonia.merchant.utils.MyLoadView;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

public abstract class CustomCallBackV2 <T> extends SimpleCallBack<T>{

    /**
     * Defaults to true, so the one-argument constructor shows a loading view; pass false to
     * suppress it.
     */
    protected boolean needLoadingDialog = true;// 加载dialog
    protected Context context;
    protected MyLoadView mLoadView;

    public CustomCallBackV2(Context context){
        this.context=context;
    }

    public CustomCallBackV2(Context context, boolean needLoadingDialog){
        this.context=context;
        this.needLoadingDialog=needLoadingDialog;
    }

    protected boolean isLoadViewCancelable=true;//加载框可取消

    public CustomCallBackV2(Context context, boolean needLoadingDialog, boolean isLoadViewCancelable){
        this.context=context;
        this.needLoadingDialog=needLoadingDialog;
        this.isLoadViewCancelable=isLoadViewCancelable;
    }
    @Override
    public void onError(ApiException e) {
        // The message is passed as is; onPostError skips the toast for a null message.
        onPostError(e.getMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needLoadingDialog){
            // isLoadViewCancelable is read only here, when the view is created, so it must be set
            // through a constructor before onStart runs.
            mLoadView = new MyLoadView(context,loadViewData(),isLoadViewCancelable);
            if (context!=null){
                mLoadView.ShowLoadView();
            }
        }
    }

    @Override
    public void onCompleted() {
        // Dismisses the view only if it is still showing, because onSuccess or onPostError may
        // already have closed it.
        super.onCompleted();
        if (context != null ){
            if (mLoadView != null){
                if (mLoadView.isShowing()){
                    mLoadView.CancelLoadView();
                }
            }
        }
    }

    public abstract void onPostSuccess(T t);

    @Override
    public void onSuccess(T t) {
        if (context != null ){
            if (mLoadView != null){
                if (mLoadView.isShowing()){
                    mLoadView.CancelLoadView();
                }
            }
        }
        // Worked case: {"result":{"status":10001002,"message":"m"},"data":"d"} gives code
        // 10001002, and m replaces d, so m is toasted and the session resets to SplashActivity. A
        // null body, or any other body type, triggers no callback.
        if (t!=null && t instanceof String){
            String result = JsonUtil.getJsonValuesString(t.toString(),"result");
            int code = JsonUtil.getJsonValuesInt(result,"status");
            String data = JsonUtil.getJsonValuesString(t.toString(),"data");
            String message =  JsonUtil.getJsonValuesString(result,"message");
            if (!TextUtils.isEmpty(message) && !"null".equals(message)){
                data = message;
            }
            // The subclass receives the full body t, not the extracted data, and must parse it
            // itself.
            if (code == 200){
                onPostSuccess(t);
            }else if (code == 401){
                initLoginState(data, LoginActivity.class);
            }else if (code == 10001002 ||
                    code == 10001003){
                initLoginState(data, SplashActivity.class);
            }else if (code == 10001001 ||
                    code == 10001004){
                // These codes toast directly and skip onPostError, so its phrase filter and
                // showFailedMessage do not apply.
                PhoneUtils.showToastMessage(context,data);
            }else {
                onPostError(data);
            }
        }else if (t!=null && t instanceof CacheResult){
            // CacheResult wraps the payload; the text of its data goes through the same extraction
            // and routing as a String body.
            String result = JsonUtil.getJsonValuesString(((CacheResult) t).data.toString(),"result");
            int code = JsonUtil.getJsonValuesInt(result,"status");
            String data = JsonUtil.getJsonValuesString(((CacheResult) t).data.toString(),"data");
            String message =  JsonUtil.getJsonValuesString(result,"message");
            if (!TextUtils.isEmpty(message) && !"null".equals(message)){
                data = message;
            }
            if (code == 200){
                onPostSuccess(t);
            }else if (code == 401){
                initLoginState(data, LoginActivity.class);
            }else if (code == 10001002 ||
                    code == 10001003){
                initLoginState(data, SplashActivity.class);

            }else if (code == 10001001 ||
                    code == 10001004){
                PhoneUtils.showToastMessage(context,data);
            }else {
                onPostError(data);
            }
        }
    }

    /**
     * Finishes all tracked activities first, then clears the stored login, resets the shared
     * request settings and starts classz from context. The user therefore lands on one fresh
     * screen whatever was open. Unlike CustomCallBack, it does not check whether a login screen is
     * already on top.
     */
    private void initLoginState(String message,Class classz){
        PhoneUtils.showToastMessage(context,message);
        /*退出登录，关闭页面并清除登录信息*/
        ActivityHelper.getInstance().finishAllActivity();
        SharedPreferencesUtils.remove("merchant_sp_file_LOGIN_ENTITY_1");
        UserHelper.getInstance().saveLoginEntity(context,null);
        CustomCallBackV2.this.initHeader();
        context.startActivity(new Intent(context, classz));
    }

    /**
     * Rewrites the shared request settings for a logged-out state: platform, version, and the
     * device id only when non-empty, plus a token header set to an empty value.
     */
    private void initHeader(){
        GetDeviceId getDeviceId = new GetDeviceId(context);
        String uniquePsuedoID = getDeviceId.getCombinedId();
        HttpHeaders headers = new HttpHeaders();
        headers.put("token","");
        HttpParams params = new HttpParams();
        params.put("platform","2");
        params.put("version", PhoneUtils.getVersionName(context));
        if (!"".equals(uniquePsuedoID)) {
            params.put("appDeviceNumber",uniquePsuedoID);
        }
        EasyHttp.getInstance().addCommonParams(params).addCommonHeaders(headers);

    }
    /**
     * 错误回调
     */
    protected void onPostError(String data) {
        // A toast appears only for non-empty text free of both listed phrases. The view is closed
        // here as well, so an override that skips super must close it itself.
        if (showFailedMessage()){
            if (!TextUtils.isEmpty(data) && !data.contains("未知错误") && !data.contains("最新版本")){
                PhoneUtils.showToastMessage(context,data);
            }
        }
        if (context != null ){
            if (mLoadView != null){
                if (mLoadView.isShowing()){
                    mLoadView.CancelLoadView();
                }
            }
        }
    }

    /**
     * Returns the data field only when result.status is 200, and null for any other status.
     */
    public static String checkResponseFlag(String t){
        String result = JsonUtil.getJsonValuesString(t,"result");
        int code = JsonUtil.getJsonValuesInt(result,"status");
        String data = JsonUtil.getJsonValuesString(t,"data");
        if (code == 200){
            return data;
        }
        return null;
    }

    protected String loadViewData(){
        return "加载中...";
    }
    /**
     * Override this to return false to silence error toasts from onPostError; toasts from the
     * direct-toast codes and from session resets still appear.
     */
    protected boolean showFailedMessage(){return true;}

}
