/*
 * Lets a merchant change the bound phone number in two steps: request an SMS code for a validated
 * number, then submit the number and code. A successful code request starts a 60-second countdown
 * that relabels and recolours the send button. A successful update closes every activity, clears
 * the stored login and opens LoginActivity. Both network results arrive through CustomCallBack,
 * and each acts only when checkResponseFlag returns non-null.
 */
package com.welvonia.merchant.ui.setting;

import android.content.Intent;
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
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.welvonia.merchant.utils.SignUtil;
import com.zhouyou.http.EasyHttp;

import org.json.JSONObject;

public class UpdateBindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_sms_code)
    SuperTextView tvGetSmsCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_bind)
    SuperTextView tvBind;
    /**
     * Runs 60 s with one tick per second; cancelled in onDestroy so no tick touches views after
     * the activity is gone.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetSmsCode.setClickable(false);
            // Integer division floors the remainder, e.g. 59,800 ms left shows 59 before the
            // suffix.
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            tvGetSmsCode.setSolid(getResources().getColor(R.color.gray2));
        }

        @Override
        public void onFinish() {
            // Restores the resend label, clickability and theme colour that onTick changed.
            tvGetSmsCode.setText(getResources().getString(R.string.resume_send));
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setSolid(getResources().getColor(R.color.appThemeColor));
        }
    };


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.setting_to_bind_phone);
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.tv_bind, R.id.tv_get_sms_code})
    public void onViewClicked(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.tv_bind:

                // Input is trimmed before checking, so a field of only spaces counts as empty.
                phone = etPhone.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "请输入手机号码");
                    return;
                }

                // Empty is checked first so the user gets the more specific message.
                if (!PhoneUtils.isMobileNO(phone)) {
                    etPhone.requestFocus();
                    PhoneUtils.showToastMessage(this, "手机号码格式错误");
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    etSmsCode.requestFocus();
                    PhoneUtils.showToastMessage(this, "请输入验证码");
                    return;
                }

                // Reached only with a non-empty, well-formed number and a non-empty code; the code
                // itself is not checked locally.
                updatePhonesApi(phone, smsCode);

                break;

            case R.id.tv_get_sms_code: //获取验证码
                // Requesting a code needs only the phone number, checked with the same two rules
                // as the bind path.
                phone = etPhone.getText().toString().trim();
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
                sendSmsCodeApi(phone);
                break;
        }
    }

    // 更新绑定手机号码
    private void updatePhonesApi(String phone, String smsCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("smsCode", smsCode);
            // The merchant id comes from the stored login so the server knows which account to
            // update.
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(this));
        } catch (Exception e) {
        }

        EasyHttp.put("app/v1/updateBindInfo")
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String entity) {
                        // On success the session is ended: all activities are finished, the saved
                        // login entity is removed and set to null, and the login screen is
                        // started, so the user must sign in again.
                        if (checkResponseFlag(entity) != null) {
                            ActivityHelper.getInstance().finishAllActivity();
                            PhoneUtils.showToastMessage(UpdateBindPhoneActivity.this, "修改成功,请重新登录");
                            SharedPreferencesUtils.remove("merchant_sp_file_LOGIN_ENTITY_1");
                            UserHelper.getInstance().saveLoginEntity(UpdateBindPhoneActivity.this, null);
                            startActivity(new Intent(UpdateBindPhoneActivity.this, LoginActivity.class));
                        }
                    }
                });

    }


    // 获取验证码
    private void sendSmsCodeApi(String phone) {
        // The number is part of the URL path and also of the signed string; for phone P the path
        // ends in P/4 and the signed value is "P,4", so both must change together.
        EasyHttp.post("app/v1/jiguang/sendSMSCode/" + phone + "/4")
                .headers(SignUtil.getInstance().getSignHeaders(phone + ",4"))
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String entity) {
                        if (checkResponseFlag(entity) != null) {
                            // The countdown starts only after a confirmed send, so a failed
                            // request leaves the button usable.
                            timer.start();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
