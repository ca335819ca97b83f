/*
 * Checks the merchant's phone with an SMS code before a bank card is unbound, and reports success
 * to the caller as an activity result. The caller starts it through startActivity with the phone
 * and card text as extras, and initInjector copies them into fields and onto the screen. The send
 * button posts a code request; on an accepted response it runs a 60-second countdown that disables
 * the button. Submit requires that a send was tried and that a code was entered, then posts the
 * code for checking. It finishes with RESULT_OK when the server accepts the code.
 */
package com.welvonia.merchant.ui.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SignUtil;
import com.zhouyou.http.EasyHttp;

public class WithdrawUnBindCardVerifyActivity extends BaseActivity {
    @BindView(R.id.withdraw_unbind_card_verify_tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.withdraw_unbind_card_verify_tv_phone)
    TextView tvPhone;
    @BindView(R.id.withdraw_unbind_card_verify_tv_sms)
    TextView tvSms;
    @BindView(R.id.withdraw_unbind_card_verify_et_code)
    EditText etCode;

    /**
     * Launches for a result, so the caller's onActivityResult gets RESULT_OK under requestCode
     * only after the code is confirmed.
     */
    public static void startActivity(Activity context, String phone, String cardInfo, int requestCode) {
        Intent intent = new Intent(context, WithdrawUnBindCardVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("cardInfo", cardInfo);
        context.startActivityForResult(intent, requestCode);
    }

    private String phone;
    private String cardInfo;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_unbind_card_verify;
    }

    @Override
    protected void initInjector() {
        // Writes into bound views, so the views must be bound before this runs.
        phone = getIntent().getStringExtra("phone");
        cardInfo = getIntent().getStringExtra("cardInfo");
        tvPhone.setText(phone);
        tvBankNo.setText(String.format("解绑%s", cardInfo));
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("验证手机");
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Counts down 60 seconds in one-second ticks; onTick shows whole seconds left by integer
     * division, e.g. 42500 ms shows 42.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSms.setEnabled(false);
            tvSms.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            tvSms.setText("发送验证码");
            tvSms.setEnabled(true);
        }
    };

    /**
     * Set when a send is attempted, before any response arrives, and never reset; submit checks
     * only this flag.
     */
    private boolean hasSendSms;

    private void sendSmsCodeApi(String phone) {
        hasSendSms = true;
        // The same 13 appears both in the path and in the string passed to getSignHeaders, so the
        // two must change together.
        EasyHttp.post("app/v1/jiguang/sendSMSCode/" + phone + "/" + 13)
                .headers(SignUtil.getInstance().getSignHeaders(String.format("%s,13", phone)))
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        if (checkResponseFlag(response) != null) {
                            timer.start();
                        }
                    }
                });
    }

    private void checkSmsCodeApi(String phone, String smsCode) {
        EasyHttp.post("app/v1/jiguang/checkSmsCode/" + phone + "/" + smsCode)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        if (checkResponseFlag(response) != null) {
                            setResult(RESULT_OK);
                            WithdrawUnBindCardVerifyActivity.this.finish();
                        }
                    }
                });

    }

    /**
     * Cancelling stops further ticks that would write to tvSms after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.withdraw_unbind_card_verify_tv_sms, R.id.withdraw_unbind_card_verify_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_unbind_card_verify_tv_sms:
                sendSmsCodeApi(phone);
                break;
            case R.id.withdraw_unbind_card_verify_tv_submit:
                if (!hasSendSms) {
                    PhoneUtils.showToastMessage(this, "请发送验证密码");
                    return;
                }
                String smsCode = etCode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    PhoneUtils.showToastMessage(this, etCode.getHint().toString());
                    return;
                }
                checkSmsCodeApi(phone, smsCode);
                break;
            default:
                break;
        }
    }
}
