/*
 * Resets the account password once the phone number is proved with an SMS code. Both buttons go
 * through onViewClicked, which first requires a well-formed phone number. It then either asks the
 * server to send a code, or checks the code and both password fields before sending the reset. The
 * resend countdown runs only after the server accepts a code request, and it is cancelled when the
 * screen is destroyed. A successful reset shows a message and closes the screen.
 */
package com.welvonia.merchant.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.utils.MD5;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SignUtil;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;

/**
 * 忘记密码：短信验证码验证手机号后设置新密码。
 * Extra "phone": the number typed on the login screen.
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * 短信验证码类型：找回密码
     */
    private static final String SMS_TYPE_FIND_PASSWORD = "3";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_sms_code)
    SuperTextView tvGetSmsCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_sure_new_password)
    EditText etSureNewPassword;
    @BindView(R.id.tv_sure)
    SuperTextView tvSure;

    /**
     * Counts down 60 seconds in 1 second steps. Each tick keeps the send button unclickable and
     * shows the whole seconds left; for example, 45500 ms left shows 45 after integer division.
     * The finish step restores the label, the theme colour and clickability.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            tvGetSmsCode.setSolid(getResources().getColor(R.color.gray2));
        }

        @Override
        public void onFinish() {
            tvGetSmsCode.setText(getResources().getString(R.string.resume_send));
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setSolid(getResources().getColor(R.color.appThemeColor));
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("找回密码");
        String phone = getIntent().getStringExtra("phone");
        // A prefilled number goes into the field with the cursor at its end; otherwise the field
        // keeps what the layout gives it.
        if (PhoneUtils.checkIsNotNull(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The phone number is checked for both buttons, so neither a code request nor a reset is
        // sent without a well-formed number.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            etPhone.requestFocus();
            PhoneUtils.showToastMessage(this, "请输入手机号码");
            return;
        }
        if (!PhoneUtils.isMobileNO(phone)) {
            etPhone.requestFocus();
            PhoneUtils.showToastMessage(this, "手机号码格式错误");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_sms_code: //获取验证码
                sendSmsCodeApi(phone);
                break;
            case R.id.tv_sure:
                String smsCode = etSmsCode.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                String sureNewPassword = etSureNewPassword.getText().toString().trim();
                // Fields are checked in screen order, and the first problem focuses its field and
                // stops, so only one message shows at a time.
                if (TextUtils.isEmpty(smsCode)) {
                    etSmsCode.requestFocus();
                    PhoneUtils.showToastMessage(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    etNewPassword.requestFocus();
                    PhoneUtils.showToastMessage(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(sureNewPassword)) {
                    etSureNewPassword.requestFocus();
                    PhoneUtils.showToastMessage(this, "请再次输入新密码");
                    return;
                }
                // The comparison uses the trimmed text, so surrounding spaces do not count as a
                // mismatch, and the trimmed value is what gets sent.
                if (!newPassword.equals(sureNewPassword)) {
                    etSureNewPassword.requestFocus();
                    PhoneUtils.showToastMessage(this, "两次密码输入的不一致");
                    return;
                }
                forgetPasswordApi(phone, smsCode, newPassword);
                break;
        }
    }

    // 获取验证码
    private void sendSmsCodeApi(String phone) {
        // The phone number and the type code are appended to the URL as path segments. The same
        // two values joined by a comma, as in "<phone>,3", are passed to SignUtil to build the
        // request headers.
        EasyHttp.post(Url.JIGUANG_SENDSMSCODE + phone + "/" + SMS_TYPE_FIND_PASSWORD)
                .headers(SignUtil.getInstance().getSignHeaders(phone + "," + SMS_TYPE_FIND_PASSWORD))
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String entity) {
                        // The countdown starts only after checkResponseFlag accepts the reply, so
                        // after a failed request the button can be used again at once.
                        if (checkResponseFlag(entity) != null) {
                            timer.start();
                        }
                    }
                });
    }

    // 重置密码
    private void forgetPasswordApi(String phone, String smsCode, String newPassword) {
        // The reset body carries the number, the code and the new password passed through
        // MD5.stringToMD5 rather than the typed text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("smsCode", smsCode);
            jsonObject.put("newPassword", MD5.stringToMD5(newPassword));
        } catch (Exception e) {
        }

        EasyHttp.put(Url.MERCHANT_FORGET_PASSWORD)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String entity) {
                        // The screen closes only when the reply passes checkResponseFlag;
                        // otherwise the user stays on the form with their input intact.
                        if (checkResponseFlag(entity) != null) {
                            PhoneUtils.showToastMessage(FindPasswordActivity.this, "密码重置成功,请重新登录");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // gone.
        timer.cancel();
    }
}
