/*
 * Verifies the merchant's phone by SMS code before opening WithdrawBindCardActivity with that
 * phone. The number and its masked form come from the intent; if the number is empty, updateViews
 * loads it from the merchant center and shows it masked. Sending a code starts a 60-second
 * countdown on the send button. Submitting requires a send to have been issued and a non-empty
 * code, and a successful check then opens the bind screen.
 */
package com.welvonia.merchant.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SignUtil;
import com.welvonia.merchant.utils.StrUtils;
import com.zhouyou.http.EasyHttp;

//提现绑定银行卡之前 验证
public class WithdrawBindCardVerifyActivity extends BaseActivity {

    @BindView(R.id.withdraw_bind_card_verify_et_code)
    EditText etCode;
    @BindView(R.id.withdraw_bind_card_verify_tv_phone)
    TextView tvPhone;
    @BindView(R.id.withdraw_bind_card_verify_tv_sms)
    TextView tvSms;



    /**
     * Set as soon as a send request goes out, before its response arrives, and reset whenever
     * merchantDetailApi runs; submit is refused while it is false.
     */
    private boolean hasSendSms;//是否已经发送短信验证码
    private String phone;
    private String displayPhone;

    public static void startActivity(Context context,String phone,String displayPhone){

        Intent intent = new Intent(context,WithdrawBindCardVerifyActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("displayPhone",displayPhone);
        context.startActivity(intent);

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_bind_card_verify;
    }

    @Override
    protected void initInjector() {

        phone = getIntent().getStringExtra("phone");
        displayPhone = getIntent().getStringExtra("displayPhone");

        // tvPhone is used here, so the views must already be bound when initInjector runs.
        tvPhone.setText(displayPhone);
    }

    @Override
    protected void initViews() {

        getToolbarTitle().setText("验证手机");

    }

    @Override
    protected void updateViews() {

        merchantDetailApi();
    }


    @OnClick({R.id.withdraw_add_card_verify_tv_submit, R.id.withdraw_bind_card_verify_tv_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_add_card_verify_tv_submit:

                if (!hasSendSms){

                    PhoneUtils.showToastMessage(this,"请发送验证密码");
                    return;
                }

                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)){

                    PhoneUtils.showToastMessage(this,etCode.getHint().toString());
                    return;
                }

                // The phone field is passed here, so if it is still empty the submit only reloads
                // the merchant detail instead of checking the code.
                checkSmsCodeApi(phone,code);
                break;
            case R.id.withdraw_bind_card_verify_tv_sms:
                sendSmsCodeApi(phone);
                break;
        }
    }

    /**
     * Ticks every second for 60 s, and the text shows whole seconds left, e.g. 59,400 ms left
     * displays 59. The button stays disabled until onFinish re-enables it.
     */
    private CountDownTimer timer =new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long l) {
            tvSms.setEnabled(false);
            tvSms.setText(l / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            tvSms.setText("发送验证码");
            tvSms.setEnabled(true);
        }
    };

    private void merchantDetailApi(){

        hasSendSms = false;
        // The merchant detail is fetched only when the intent brought no phone; the masked text
        // then comes from StrUtils.hideMobile, not from the intent.
        if(TextUtils.isEmpty(phone)){

            EasyHttp.get("app/v1/merchant/center")
                    .execute(new CustomCallBack<String>(this,true) {

                        @Override
                        public void onPostSuccess(String response) {

                            String json = checkResponseFlag(response);
                            if (json != null){

                                Gson gson = new GsonBuilder().create();
                                MerchantDetailEntity detailEntity = gson.fromJson(json,MerchantDetailEntity.class);
                                phone = detailEntity.getMobile();
                                tvPhone.setText(StrUtils.hideMobile(phone));
                            }
                        }
                    });
        }
    }

    private void sendSmsCodeApi(String phone) {
        if (TextUtils.isEmpty(phone)) {
            // With no phone yet, the tap only loads the number; the user has to tap again to send.
            merchantDetailApi();
            return;
        }

        hasSendSms = true;

        // The same phone and 13 appear in the path and, joined by a comma, in the signed value, so
        // the two must change together.
        EasyHttp.post("app/v1/jiguang/sendSMSCode/" + phone + "/" + 13)
                .headers(SignUtil.getInstance().getSignHeaders(phone + "," + 13))
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {

                        String result = checkResponseFlag(response);
                        if (result != null){

                            // The countdown starts only after a successful send, so after a failed
                            // send the button stays enabled.
                            timer.start();
                        }
                    }
                });
    }

    private void checkSmsCodeApi(String phone, String code) {

        if (TextUtils.isEmpty(phone)) {
            merchantDetailApi();
            return;
        }
        EasyHttp.post("app/v1/jiguang/checkSmsCode/" + phone + "/" + code)
                .execute(new CustomCallBack<String>(this) {

                    @Override
                    public void onPostSuccess(String response) {
                        String result = checkResponseFlag(response);

                        if (result != null) {
                            // this.phone holds the same value as the phone argument. This screen
                            // is not finished, so it stays open beneath the bind screen.
                            WithdrawBindCardActivity.startActivity(WithdrawBindCardVerifyActivity.this,
                                    WithdrawBindCardVerifyActivity.this.phone);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Cancelling the timer stops pending ticks from updating tvSms after the activity is gone.
        timer.cancel();

        super.onDestroy();
    }
}
