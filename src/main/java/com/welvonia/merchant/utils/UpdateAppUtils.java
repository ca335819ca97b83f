/*
 * Checks the server for a newer app version and turns its reply into an UpdateAppBean for the
 * update manager. updateApp posts the installed version name and configures the manager with an
 * HTTP helper, an exception handler and a dialog listener, then starts the request with
 * checkNewApp. parseJson checks the response with CustomCallBack.checkResponseFlag and copies the
 * CheckVersionEntity fields into the bean. PhoneUtils.compareVersion sets the update flag, and
 * hasNewApp opens the update dialog.
 */
package com.welvonia.merchant.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.CheckVersionEntity;
import com.welvonia.merchant.update.UpdateAppBean;
import com.welvonia.merchant.update.UpdateAppManager;
import com.welvonia.merchant.update.UpdateCallback;
import com.welvonia.merchant.update.listener.ExceptionHandler;
import com.welvonia.merchant.update.listener.IUpdateDialogFragmentListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppUtils {
    /**
     * Pass isShowToast as true for a check the user starts, so the "already latest version" toast
     * can appear; false keeps the check silent. The activity supplies the version name and hosts
     * the toasts.
     */
    public static void updateApp(final Activity activity, final boolean isShowToast) {
        Map<String, String> params = new HashMap<>();
        // The installed version name goes to the server as the "version" POST field.
        params.put("version", PhoneUtils.getVersionName(activity));
        new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(activity)
                //实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl("https://api.example/" + "app/v1/common/updateMerchantApp")
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // An exception during the check is only printed, and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                //主题颜色
                .setThemeColor(0xffd85042)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    // Cancelling the notify dialog does nothing beyond what the manager itself
                    // does.
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {

                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        Gson gson = new GsonBuilder().create();
                        MyLog.d("yang", "版本更新==" + json);

                        // A null result means the response failed checkResponseFlag. That case is
                        // treated like having no update, and the callback hands back null instead
                        // of a bean.
                        String data = CustomCallBack.checkResponseFlag(json); //获取正确数据
                        if (data == null) {
                            if (isShowToast)
                                PhoneUtils.showToastMessage(activity, "当前已是最新版本");
                            return null;
                        }

                        // data holds only the checked payload, while json below is the whole
                        // response, so new_md5 is read from the top level of the response and not
                        // from data.
                        CheckVersionEntity entity = gson.fromJson(data, CheckVersionEntity.class);

                        try {
                            JSONObject object = new JSONObject(json);
                            String newVersion = entity.getAndroidMerchantVersion();
                            // When isNewDown is false the bean is still filled in, but its update
                            // flag is "No".
                            boolean isNewDown = PhoneUtils.compareVersion(activity, newVersion);

                            if (isShowToast && !isNewDown) {
                                PhoneUtils.showToastMessage(activity, "当前已是最新版本");
                            }

                            // For example, version "2.1.0", size "15" and force "1" give "v2.1.0",
                            // "15M" and a forced update. Any force value other than "0" forces the
                            // update. optString gives an empty string when new_md5 is absent.
                            updateAppBean
                                    .setUpdate(isNewDown ? "Yes" : "No")
                                    //（必须）是否更新Yes,No
                                    .setNewVersion("v" + newVersion)
                                    //（必须）新版本号，
                                    .setApkFileUrl(entity.getAndroidMerchantUrl())
                                    //（必须）下载地址
                                    .setUpdateLog(entity.getAndroidMerchantContent())
                                    //（必须）更新日志
                                    .setTargetSize(entity.getAndroidMerchantSize() + "M")
                                    //大小
                                    .setConstraint(entity.getAndroidMerchantIsForce().equals("0") ? false : true)
                                    //（必须）是否强制更新
                                    .setNewMd5(object.optString("new_md5"));
                                    //下载完成后做md5校验
                        } catch (JSONException e) {
                            // If the whole response cannot be parsed as a JSONObject, none of the
                            // setters run and the empty bean is returned.
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }


                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the manager's update dialog for the bean built in parseJson.
                        updateAppManager.showDialogFragment();
                    }
                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {
                    }
                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                    }
                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                    }
                });
    }


}
