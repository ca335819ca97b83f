/*
 * Runs the merchant settings screen. Three reminder switches live only in shared preferences, and
 * auto order acceptance lives on the server. merchantDetailApi sets that switch when the screen
 * loads, and updateAutoOrderApi sends each toggle and flips the switch back if the request errors.
 * The other rows open dialogs or screens: account actions, cache clearing, an about text fetched
 * from the server, the update check, and a WeChat mini program that receives the phone extra.
 * Logout clears stored login data, resets EasyHttp's common token and params, finishes every
 * tracked activity and opens the login screen.
 */
package com.welvonia.merchant.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.GetDeviceId;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.welvonia.merchant.utils.appupdate.AppUpdateMag;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import org.json.JSONObject;

/**
 * 设置：自动接单、提醒开关、账户与安全、清除缓存、关于我们、版本检查、微信通知、退出登录。
 * Extra "phone": the merchant's mobile, passed on to the WeChat notice mini program.
 */
public class SettingActivity extends BaseActivity {

    /**
     * 本地提醒开关（默认开启）
     */
    public static final String KEY_NEW_ORDER_NOTICE = "merchant_sp_file_new_order_notice";
    /**
     * Like KEY_NEW_ORDER_NOTICE, read with a default of true, so the switch shows on until the
     * merchant first turns it off.
     */
    public static final String KEY_PRINTER_NOTICE = "merchant_sp_file_printer_notice";
    public static final String KEY_NEW_ORDER_3_NOTICE = "merchant_sp_file_new_order_3_notice";

    @BindView(R.id.switch_view_get_order)
    SwitchView switchViewGetOrder;
    @BindView(R.id.switch_new_order_notice)
    SwitchView switchNewOrderNotice;
    @BindView(R.id.switch_printer_notice)
    SwitchView switchPrinterNotice;
    @BindView(R.id.switch_new_order_3_notice)
    SwitchView switchNewOrder3Notice;
    @BindView(R.id.rel_account_security)
    RelativeLayout relAccountSecurity;
    @BindView(R.id.rel_clean_cache)
    RelativeLayout relCleanCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.rel_about_us)
    RelativeLayout relAboutUs;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;

    /**
     * Read from the "phone" extra; used only in the mini program path.
     */
    private String phone;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("设置");
        phone = getIntent().getStringExtra("phone");

        // The Boolean default lets the stored value be cast to boolean; before the first toggle
        // the switch shows true.
        switchNewOrderNotice.setOpened((boolean) SharedPreferencesUtils.getParam(this, KEY_NEW_ORDER_NOTICE, true));
        switchPrinterNotice.setOpened((boolean) SharedPreferencesUtils.getParam(this, KEY_PRINTER_NOTICE, true));
        switchNewOrder3Notice.setOpened((boolean) SharedPreferencesUtils.getParam(this, KEY_NEW_ORDER_3_NOTICE, true));

        // Shown with a "v" prefix, e.g. "v1.2.0".
        tvCurrentVersion.setText("v" + PhoneUtils.getVersionName(this));
        // Shows the size of the app's cache directory, which clearing the cache later refreshes.
        showCacheSize();
    }

    @Override
    protected void updateViews() {
        // Fetches the server's auto-order state and sets the switch from it.
        merchantDetailApi();
    }

    @OnClick({R.id.switch_view_get_order, R.id.switch_new_order_notice, R.id.switch_printer_notice,
            R.id.switch_new_order_3_notice, R.id.rel_account_security, R.id.rel_clean_cache, R.id.rel_about_us,
            R.id.tv_exit_login, R.id.rel_check_version, R.id.rel_we_chat_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_view_get_order: //自动接单
                // Sends the state the switch shows after the tap; if the request errors,
                // updateAutoOrderApi puts it back.
                updateAutoOrderApi(switchViewGetOrder.isOpened());
                break;
            case R.id.switch_new_order_notice: //新订单提醒
                // The reminder switches save the shown state locally and make no server call.
                SharedPreferencesUtils.setParam(this, KEY_NEW_ORDER_NOTICE, switchNewOrderNotice.isOpened());
                break;
            case R.id.switch_printer_notice: //打印机提醒
                SharedPreferencesUtils.setParam(this, KEY_PRINTER_NOTICE, switchPrinterNotice.isOpened());
                break;
            case R.id.switch_new_order_3_notice: //配送订单提醒
                SharedPreferencesUtils.setParam(this, KEY_NEW_ORDER_3_NOTICE, switchNewOrder3Notice.isOpened());
                break;
            case R.id.rel_account_security: //账户与安全
                new AlertView("账户与安全", null, "取消", null,
                        new String[]{getString(R.string.setting_to_bind_phone), getString(R.string.setting_update_login_password)},
                        this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Positions follow the order of the two option strings: 0 is bind phone, 1
                        // is change login password.
                        if (position == 0) {
                            startActivity(new Intent(SettingActivity.this, UpdateBindPhoneActivity.class));
                        } else if (position == 1) {
                            startActivity(new Intent(SettingActivity.this, UpdateLoginPasswordActivity.class));
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.rel_clean_cache: //清除缓存
                new AlertView("温馨提示", "确定清除缓存吗？", "取消", new String[]{"确定"}, null,
                        this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the single confirm button; cancelling does nothing.
                        if (position == 0) {
                            // Clears Glide's in-memory images and the app's internal cache, then
                            // re-reads the size shown.
                            Glide.get(SettingActivity.this).clearMemory();
                            CleanUtils.cleanInternalCache();
                            showCacheSize();
                            PhoneUtils.showToastMessage(SettingActivity.this, "清除成功");
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.rel_about_us: //关于我们
                aboutUsApi();
                break;
            case R.id.rel_check_version: //检查更新
                AppUpdateMag.getInstance().checkUpdate(this);
                break;
            case R.id.rel_we_chat_notice: //微信通知
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                // The mini program is launched only when the WeChat app is installed; otherwise a
                // toast says it is missing.
                if (api.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_NOTICE_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                    // Passes the merchant's phone extra and type=1 as query parameters of the mini
                    // program page.
                    req.path = "/pages/third/index?phone=" + phone + "&type=1";
                    // Opens the released build of the mini program.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                } else {
                    ToastUtils.showShort("未安装微信");
                }
                break;
            case R.id.tv_exit_login: //退出登录
                new AlertView("温馨提示", "确定退出登录吗？", "取消", new String[]{"确定"}, null,
                        this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // Logs out only after the merchant confirms.
                            logout();
                        }
                    }
                }).setCancelable(true).show();
                break;
        }
    }

    private void showCacheSize() {
        // FileUtils.getSize returns the directory size as readable text, e.g. "2.5MB".
        tvCacheSize.setText(FileUtils.getSize(getCacheDir()));
    }

    /**
     * 商家详情：读取自动接单状态
     */
    private void merchantDetailApi() {
        EasyHttp.get(Url.MERCHANT_CENTER)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = CustomCallBack.checkResponseFlag(response);
                        if (data != null) {
                            MerchantDetailEntity entity = new Gson().fromJson(data, MerchantDetailEntity.class);
                            // Only "Y" turns the switch on; any other value, null included, shows
                            // it off.
                            switchViewGetOrder.setOpened("Y".equals(entity.getIsAutoOrder()));
                        }
                    }
                });
    }

    /**
     * 修改自动接单；失败时开关恢复原状
     */
    private void updateAutoOrderApi(final boolean autoOrder) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(this));
            // Uses the same "Y"/"N" encoding that merchantDetailApi reads.
            jsonObject.put("isAutoOrder", autoOrder ? "Y" : "N");
        } catch (Exception e) {
        }
        EasyHttp.put(Url.MERCHANT_UPDATE)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        PhoneUtils.showToastMessage(SettingActivity.this, autoOrder ? "已开启自动接单" : "已关闭自动接单");
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        // Restores the pre-tap state, the opposite of the value that was sent.
                        switchViewGetOrder.setOpened(!autoOrder);
                    }
                });
    }

    /**
     * 关于我们
     */
    private void aboutUsApi() {
        EasyHttp.get(Url.COMMON_ABOUT_US)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = CustomCallBack.checkResponseFlag(response);
                        if (data != null) {
                            // Shows the server's text with a single "知道了" button; the final true
                            // hides the cancel button.
                            new XPopup.Builder(SettingActivity.this).asConfirm("关于我们", data,
                                    "", "知道了", null, null, true).show();
                        }
                    }
                });
    }

    /**
     * 退出登录：清除登录信息和请求头中的token，关闭所有页面后打开登录页
     */
    private void logout() {
        // Removes the stored login entry and clears UserHelper's copy, so the next launch finds no
        // session.
        SharedPreferencesUtils.remove("merchant_sp_file_LOGIN_ENTITY_1");
        UserHelper.getInstance().saveLoginEntity(this, null);

        String uniquePsuedoID = new GetDeviceId(this).getCombinedId();
        HttpHeaders headers = new HttpHeaders();
        // Overwrites the shared token header with an empty string, so later requests carry no
        // session token.
        headers.put("token", "");
        HttpParams params = new HttpParams();
        params.put("platform", "2");
        params.put("version", PhoneUtils.getVersionName(this));
        // The device id parameter is added only when one could be built.
        if (!"".equals(uniquePsuedoID)) {
            params.put("appDeviceNumber", uniquePsuedoID);
        }
        EasyHttp.getInstance().addCommonParams(params).addCommonHeaders(headers);

        // All tracked activities, this one included, are finished first. The login screen starts
        // afterwards, so it is not among the activities being finished.
        ActivityHelper.getInstance().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
