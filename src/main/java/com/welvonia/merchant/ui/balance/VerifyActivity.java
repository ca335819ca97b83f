/*
 * Verifies the merchant's phone with an SMS code and then links a WeChat account for withdrawals.
 * The phone passed in the intent is shown masked. Tapping get-code sends a code and, only on
 * success, starts a 60-second resend countdown. Confirm requires a non-empty code, then starts a
 * fresh ShareSDK WeChat authorization. The authorized user is passed through mHandler to
 * saveWeChat, which posts the open id, name and typed code, shows the server's message and closes
 * the screen. The code field must be filled before confirm, because its text is read again when
 * the save request is built.
 */
package com.welvonia.merchant.ui.balance;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SignUtil;
import com.welvonia.merchant.utils.StrUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 微信提现手机验证
 */
public class VerifyActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * Set in initViews from the "phone" extra; it stays null if the screen is started without that
     * extra.
     */
    private String phone;

    /**
     * Counts down 60000 ms in 1000 ms steps. A tick with 45000 ms left shows "45秒后重新发送" and keeps
     * the button disabled, and onFinish re-enables it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long l) {

            tvGetCode.setEnabled(false);
            tvGetCode.setText(l / 1000 + "秒后重新发送");


        }

        public void onFinish() {
            tvGetCode.setText(getResources().getString(R.string.resume_send));
            tvGetCode.setEnabled(true);
        }
    };

    /**
     * Stores the phone under the "phone" key that initViews reads back.
     */
    public static void startVerifyActivity(Context context, String phone) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("微信提现手机验证");

        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);

        phone = getIntent().getStringExtra("phone");

        // Only the displayed text is masked; the full number stays in phone for the SMS request.
        tvPhone.setText(StrUtils.hideMobile(phone));
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_verify;
    }

    private void sendSmsCodeApi(String phone) {
        // The URL uses the field and the signature uses the parameter. The only caller passes the
        // field, so both carry the same number, with ",20" appended for signing and "/20" in the
        // path.
        PostRequest request = EasyHttp.post("app/v1/jiguang/sendSMSCode/" + this.phone + "/20")
                .headers(SignUtil.getInstance().getSignHeaders(phone + ",20"));
        request.execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String result) {
                // The countdown starts only when checkResponseFlag returns data, so a failed send
                // leaves the button enabled for another try.
                String data = checkResponseFlag(result);
                if (null != data) {
                    timer.start();
                }
            }
        });

    }

    @OnClick({R.id.tv_get_code, R.id.btn_confirm})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:
                // A blank or whitespace-only code stops here, before any WeChat authorization
                // starts.
                if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    PhoneUtils.showToastMessage(this, "验证码不能为空");

                    return;
                }
                authWeChat();

                break;
            case R.id.tv_get_code:
                sendSmsCodeApi(phone);
                break;
        }
    }


    /**
     * ShareSDK 相关
     */
    private Handler mHandler = new Handler() {
        // Created as a field with the no-argument constructor, so it runs on the main thread's
        // looper. Only message 3, sent from onComplete, is handled, and its obj must be the
        // authorized Platform.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 3: {
                    Platform plat = (Platform) msg.obj;
                    // The platform's user id is sent as openId, and its user name is sent as
                    // wxName.
                    String userId = plat.getDb().getUserId();
                    String userName = plat.getDb().getUserName();
                    String userIcon = plat.getDb().getUserIcon();
                    String userGender = plat.getDb().getUserGender();


                    MyLog.e("debug", "userId===" + userId);
                    MyLog.e("debug", "nickname===" + userName);
                    MyLog.e("debug", "icon===" + userIcon);
                    MyLog.e("debug", "sex===" + plat.getDb().getUserGender());


                    saveWeChat(userId, userName);

                    break;
                }
            }
        }
    };

    private void authWeChat() {
        // Clearing the cache and removing any valid account forces a new authorization, so an
        // account from an earlier session is not reused.
        ShareSDK.deleteCache();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The check reports asynchronously whether WeChat is installed; the toast in the else
        // branch is shown when it is not.
        wechat.isClientValid(b->{
            if (b) {
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }

                wechat.SSOSetting(false);

                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                        // Hands the platform to mHandler with what = 3, so saveWeChat and its view
                        // access run on the main thread.
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = platform;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                // Starts authorization and fetches the user's profile, which arrives in
                // onComplete.
                wechat.showUser(null);

            } else {
                PhoneUtils.showToastMessage(this, "微信未安装,请先安装微信");
            }
        });


    }

    private void saveWeChat(String openId, String wxName) {
        // The code is read at save time, after authorization returns, not when confirm was tapped.
        String code = mEtCode.getText().toString().trim();

        JSONObject jo = new JSONObject();
        try {
            // Android's JSONObject drops a key whose value is null, so a missing open id or name
            // is simply absent from the body.
            jo.put("openId", openId);
            jo.put("smsCode", code);
            jo.put("wxName", wxName);
        } catch (Exception e) {
        }

        PostRequest request = EasyHttp.post("app/v1/flow/saveOpenId")
                .upJson(jo.toString());
        request.execute(new CustomCallBack<String>(this) {
            @Override
            public void onPostSuccess(String result) {
                String data = checkResponseFlag(result);
                if (null != data) {
                    // The data is parsed as a JSON string, and that text is shown to the user
                    // before the screen closes.
                    String msg = new GsonBuilder().create().fromJson(data, String.class);
                    PhoneUtils.showToastMessage(VerifyActivity.this, msg);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating tvGetCode after the activity is gone.
        timer.cancel();
    }
}
