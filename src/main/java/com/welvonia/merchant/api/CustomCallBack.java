/*
 * Wraps an EasyHttp SimpleCallBack around this app's JSON envelope. It can show a MyLoadView while
 * the request runs. It then reads result.status from the body and hands the response to the
 * subclass, to a session reset or to a toast. A subclass must supply onPostSuccess and may
 * override onPostError, loadViewData and showFailedMessage. mLoadView is created in onStart and
 * closed by whichever of onSuccess, onPostError or onCompleted finds it still showing. A session
 * reset clears the stored login and rewrites EasyHttp's shared headers and params, so it affects
 * every later request.
 */
package com.welvonia.merchant.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.welvonia.merchant.SplashActivity;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.LoginActivity;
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

public abstract class CustomCallBack <T> extends SimpleCallBack<T>{

    /**
     * Defaults to false in the one-argument constructor, so a loading view appears only when a
     * caller asks for it.
     */
    protected boolean needLoadingDialog;// 加载dialog
    protected Context context;
    protected MyLoadView mLoadView;

    public CustomCallBack(Context context){
        this.context=context;
        needLoadingDialog=false;
    }

    public CustomCallBack(Context context, boolean needLoadingDialog){
        this.context=context;
        this.needLoadingDialog=needLoadingDialog;
    }

    protected boolean isLoadViewCancelable=true;//加载框可取消

    public CustomCallBack(Context context, boolean needLoadingDialog, boolean isLoadViewCancelable){
        this.context=context;
        this.needLoadingDialog=needLoadingDialog;
        this.isLoadViewCancelable=isLoadViewCancelable;
    }
    @Override
    public void onError(ApiException e) {
        onPostError(e.getMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needLoadingDialog){
            // The view is built even when context is null but is shown only when context is set,
            // and the dismiss checks test context the same way.
            mLoadView = new MyLoadView(context,loadViewData(),isLoadViewCancelable);
            if (context!=null){
                mLoadView.ShowLoadView();
            }
        }
    }

    @Override
    public void onCompleted() {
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
        // A null body, or a body that is neither a String nor a CacheResult, falls through with no
        // callback at all. Example: {"result":{"status":401,"message":"m"}} toasts m, clears the
        // login and opens LoginActivity.
        if (t!=null && t instanceof String){
            String result = JsonUtil.getJsonValuesString(t.toString(),"result");
            int code = JsonUtil.getJsonValuesInt(result,"status");
            String data = JsonUtil.getJsonValuesString(t.toString(),"data");
            String message =  JsonUtil.getJsonValuesString(result,"message");
            // A non-empty result.message replaces data as the text shown to the user, and the
            // literal text "null" counts as absent.
            if (!TextUtils.isEmpty(message) && !"null".equals(message)){
                data = message;
            }
            // onPostSuccess gets the whole original body, not the extracted data field, so the
            // subclass must parse it itself.
            if (code == 200){
                onPostSuccess(t);
            }else if (code == 401){
                initLoginState(data, LoginActivity.class);
            }else if (code == 10001002 ||
                    code == 10001003){
                initLoginState(data, SplashActivity.class);

            }else if (code == 10001001 ||
                    code == 10001004){
                // These two codes only toast and never reach onPostError, so subclass error
                // handling and the showFailedMessage switch do not apply to them.
                PhoneUtils.showToastMessage(context,data);
            }else {
                onPostError(data);
            }
        }else if (t!=null && t instanceof CacheResult){
            // Applies the same extraction and routing to the text of the cached payload.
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
     * Runs in this order: toast, drop the stored login, reset the shared request settings, then
     * navigate. Navigation starts from the topmost activity and is skipped when there is none or
     * when LoginActivity is already on top, which avoids pushing a second login screen. The
     * session is still cleared in those cases.
     */
    private void initLoginState(String message,Class classz){
        PhoneUtils.showToastMessage(context,message);
        /********退出清除登录信息***/
        SharedPreferencesUtils.remove("merchant_sp_file_LOGIN_ENTITY_1");
        UserHelper.getInstance().saveLoginEntity(context,null);
        CustomCallBack.this.initHeader();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        if (activity instanceof LoginActivity){return;}
        Intent intent = new Intent(context, classz);
        activity.startActivity(intent);
    }

    /**
     * Rebuilds EasyHttp's common params with platform "2", the app version and the combined device
     * id, which is added only when non-empty. It also sets the token header to an empty value, so
     * later requests go out without the old token.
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
        // Toasts only when showFailedMessage() is true and the text is non-empty and contains
        // neither listed phrase. It also closes the loading view, so an override should call super
        // or close the view itself.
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
     * Returns the data field when result.status is 200 and null otherwise, so a null result cannot
     * tell a failure apart from a missing data field.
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

    /**
     * Override this to change the text shown in the loading view.
     */
    protected String loadViewData(){
        return "加载中...";
    }
    protected boolean showFailedMessage(){return true;}

}
