/*
 * Runs the merchant login screen: it pre-fills the phone and password fields, checks them when the
 * commit button is tapped, and sends the phone with an MD5 hash of the password to the login
 * endpoint. On success it stores the user data. It then adds the token and device parameters to
 * every later EasyHttp request, registers a push alias, opens MainActivity and closes the other
 * tracked activities. The "remember password" preference links the two stages. initViews reads it
 * to decide whether to fill the stored password, and the success callback reads the checkbox to
 * decide whether to store the new one.
 */
package com.welvonia.merchant.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.MainActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.WebViewActivity;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.LoginRegisterEntity;
import com.welvonia.merchant.jpush.TagAliasOperatorHelper;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.GetDeviceId;
import com.welvonia.merchant.utils.MD5;
import com.welvonia.merchant.utils.MultiDomainSwitchInterceptor;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.welvonia.merchant.view.MyEditText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    /**
     * The fields below are assigned by LoginActivity_ViewBinding from ids in activity_login and
     * are set back to null by its unbind.
     */
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.ll_cb_check)
    LinearLayout llCbCheck;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_commit)
    SuperTextView tvCommit;
    @BindView(R.id.tv_url)
    TextView tv_url;

    /**
     * Set by the tv_url toggle; initUrl resets it to false.
     */
    private boolean debug;
    /**
     * Cached copy of the preference, read only in initViews; tapping cb updates the stored
     * preference but not this field.
     */
    private boolean isRemmberPassword;

    /**
     * initViews reads these extras; when autoLogin is true, the fields are filled from them and a
     * login is started at once instead of using stored values.
     */
    public static void startActivity(Context context, String userPhone, String userPwd, boolean autoLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("userPwd", userPwd);
        intent.putExtra("autoLogin", autoLogin);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.login);
        getSubTitle().setText(R.string.open_merchant);
        // Defaults to true, so on first launch the checkbox starts ticked.
        isRemmberPassword = (boolean) SharedPreferencesUtils.getParam(this, "merchant_sp_file_remember_password", true);
        cb.setChecked(isRemmberPassword);
        boolean autoLogin = getIntent().getBooleanExtra("autoLogin", false);
        String phone;
        String password;
        if (autoLogin) {
            phone = getIntent().getStringExtra("userPhone");
            password = getIntent().getStringExtra("userPwd");
        } else {
            phone = (String) SharedPreferencesUtils.getParam(this, "merchant_sp_file_USER_PHONE", "");
            // When remembering is off, a stored password is ignored and the field is left empty.
            password = isRemmberPassword ? (String) SharedPreferencesUtils.getParam(this, "merchant_sp_file_USER_PASSWORD", "") : "";
        }

        // Each text is set only when non-empty, and setSelection puts the caret after the last
        // character.
        if (PhoneUtils.checkIsNotNull(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
        if (PhoneUtils.checkIsNotNull(password)) {
            etPassword.setText(password);
            etPassword.setSelection(password.length());
        }
        // Passing false closes the activities stacked above this one but keeps this screen.
        ActivityUtils.finishToActivity(LoginActivity.class, false);//关闭登录页之上的页面
        // Ticking the agreement box lets the login branch pass its last check, and performClick
        // goes through the same validation as a manual tap, so a bad phone in the extras only
        // shows a toast.
        if (autoLogin) {
            cbAgreement.setChecked(true);
            tvCommit.performClick();
        }
    }

    @Override
    protected void updateViews() {
        initUrl();
    }

    //环境切换入口始终隐藏
    private void initUrl() {
        // With tv_url gone, the environment toggle branch in onViewClicked cannot be reached from
        // the screen.
        debug = false;
        tv_url.setVisibility(View.GONE);
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    /**
     * Dispatches by view id for the seven views that the binding class wires to this method.
     */
    @OnClick({R.id.cb, R.id.tv_forget_password, R.id.tv_commit, R.id.tv_url, R.id.toolbar_subtitle, R.id.tv_xie_yi,R.id.tv_private_cause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb://记住密码
                // The preference is written immediately; the success callback separately reads
                // cb.isChecked() at that moment.
                if (cb.isChecked()) {
                    SharedPreferencesUtils.setParam(LoginActivity.this, "merchant_sp_file_remember_password", true);
                } else {
                    SharedPreferencesUtils.setParam(LoginActivity.this, "merchant_sp_file_remember_password", false);
                }
                break;
            case R.id.tv_forget_password://忘记密码
                // The phone passes the same empty and format checks as login before it is passed
                // to FindPasswordActivity as the "phone" extra.
                String mobileUrl = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobileUrl)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "手机号码不能为空");
                    return;
                }
                if (!PhoneUtils.isMobileNO(mobileUrl)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "手机号码格式错误");
                    return;
                }
                Intent i = new Intent(LoginActivity.this, FindPasswordActivity.class);
                i.putExtra("phone", mobileUrl);
                startActivity(i);
                break;
            case R.id.tv_commit://登录
                // Checks run in order: empty phone, phone format, empty password, then the
                // agreement box; the first failure focuses the field where relevant, shows a toast
                // and returns without a request.
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "手机号码不能为空");
                    return;
                }
                if (!PhoneUtils.isMobileNO(phone)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "手机号码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    etPassword.requestFocus();
                    PhoneUtils.showToastMessage(this, "密码不能为空");
                    return;
                }
                if (!cbAgreement.isChecked()) {
                    PhoneUtils.showToastMessage(this, "请阅读并接受商家开店协议和隐私政策");
                    return;
                }
                loginApi(phone, password);

                break;
            case R.id.tv_url:
                // Switches the base address between two hosts and then rebuilds the domain list
                // from the new base.
                if (tv_url.getText() == "测试环境") {
                    tv_url.setText("正式环境");
                    debug = true;
                    EasyHttp.getInstance().setBaseUrl("https://prod.shop.example/");
                } else {
                    tv_url.setText("测试环境");
                    debug = false;
                    EasyHttp.getInstance().setBaseUrl("http://test.shop.example/");
                }
                MultiDomainSwitchInterceptor.getInstance().buildDomainList();
                break;
            case R.id.toolbar_subtitle:
                startActivity(new Intent(this, OpenMerchantActivity.class));
                break;
            case R.id.tv_xie_yi:
                // The agreement page gets a relative path as htmlUrl, while the privacy page gets
                // a full address.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "商家开店协议").putExtra("htmlUrl", "app/v1/html/merchantAgreement"));
                break;
            case R.id.tv_private_cause:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "隐私政策").putExtra("htmlUrl", "http://www.shop.example/merchant.html"));
                break;
        }
    }

    /**
     * The request body carries only the MD5 hash, but the plain password is kept for local storage
     * and addMerchant.
     */
    private void loginApi(final String mobile, final String password) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("password", MD5.stringToMD5(password));
        } catch (Exception e) {

        }
        EasyHttp.post("app/v1/merchant/login")
                .upJson(object.toString())
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String data1) {
                        // Only a non-null result from checkResponseFlag continues; otherwise the
                        // screen stays as it is.
                        String data = checkResponseFlag(data1);
                        if (data != null) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            LoginRegisterEntity loginRegisterEntity = gson.fromJson(data, LoginRegisterEntity.class);
                            SharedPreferencesUtils.setParam(LoginActivity.this, "merchant_sp_file_USER_PHONE", mobile);
                            // When the box is unticked, an empty string overwrites any previously
                            // stored password.
                            String savedPassword = cb.isChecked() ? password : "";
                            SharedPreferencesUtils.setParam(LoginActivity.this, "merchant_sp_file_USER_PASSWORD", savedPassword);
                            // Must come before the header setup, which reads the access token back
                            // through getLoginEntity.
                            UserHelper.getInstance().saveLoginEntity(LoginActivity.this, data);//保存用户信息
                            if (null != loginRegisterEntity) {
                                // Gson returns null for empty input, so the merchant is recorded
                                // only when parsing produced an entity.
                                UserHelper.getInstance().addMerchant(loginRegisterEntity.getMerchantId(), loginRegisterEntity.getAccess_token(), mobile, password);
                            }
                            if (JPushInterface.isPushStopped(LoginActivity.this)) {
                                JPushInterface.resumePush(LoginActivity.this.getApplicationContext());
                            }
                            // MainActivity is started before the shared request setup and before
                            // other activities are closed.
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            GetDeviceId gDevice = new GetDeviceId(LoginActivity.this);
                            String deviceId = gDevice.getCombinedId();
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("token", UserHelper.getInstance().getLoginEntity(LoginActivity.this).getAccess_token());
                            HttpParams params = new HttpParams();
                            params.put("platform", "2");
                            params.put("version", PhoneUtils.getVersionName(LoginActivity.this));
                            // The device number is sent only when one could be obtained.
                            if (!"".equals(deviceId)) {
                                params.put("appDeviceNumber", deviceId);
                            }
                            // Common params and headers are attached by EasyHttp to every later
                            // request, so the token and version need not be passed per call.
                            EasyHttp.getInstance()
                                    .addCommonParams(params)
                                    .addCommonHeaders(headers);
                            //极光推送设置别名
                            if (PhoneUtils.checkIsNotNull(UserHelper.getInstance().getMerchantId(LoginActivity.this))) {
                                String user = UserHelper.getInstance().getMerchantId(LoginActivity.this);
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                // Pre-incrementing the shared static counter gives each alias
                                // request a new sequence number.
                                int sequence = ++TagAliasOperatorHelper.sequence;
                                tagAliasBean.action = 2;
                                tagAliasBean.alias = user;
                                tagAliasBean.isAliasAction = true;
                                TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this.getApplicationContext(), sequence, tagAliasBean);
                            }
                            // Runs last, after every step that uses this activity as a Context.
                            ActivityHelper.getInstance().finishAllActivity();

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (ActivityHelper.getInstance().hasActivity("MainActivity")) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }
}
