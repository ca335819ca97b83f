/*
 * Shows the withdrawable amount passed in and reads the WeChat binding from the server on every
 * resume. On confirm, it checks the entered amount locally, then sends two chained requests: a
 * validation call, then the withdrawal itself. Binding is judged through bindBean, which is null
 * until queryBind returns, so a confirm tapped before that sends the user to VerifyActivity. The
 * type and mobile extras are passed on unchanged to the requests and to VerifyActivity.
 */
package com.welvonia.merchant.ui.balance;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.WechatBindBean;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

/**
 * desc   : 微信提现. Withdraws the WeChat balance ("withdrawMoney") to the bound WeChat account;
 * without one the phone check of VerifyActivity binds it first. Returns RESULT_OK after a
 * successful request.
 */
public class GetCashActivity2 extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_we_chat_name)
    TextView tvWeChatName;

    private String type, withdrawMoney, mobile;
    private WechatBindBean bindBean;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_get_cash;
    }

    @Override
    protected void initInjector() {
        // Any of the three extras may be absent. An empty withdrawMoney shows 0.00 and blocks
        // every withdrawal.
        type = getIntent().getStringExtra("type");
        withdrawMoney = getIntent().getStringExtra("withdrawMoney");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("微信提现");
        tvMoney.setText(String.format("可提现金额：￥%s", TextUtils.isEmpty(withdrawMoney) ? "0.00" : withdrawMoney));
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a binding made in VerifyActivity shows on return.
        queryBind();
    }

    private boolean isBound() {
        // Bound means the server returned a record with a non-empty openId; a record without one
        // counts as unbound.
        return bindBean != null && !TextUtils.isEmpty(bindBean.getOpenId());
    }

    private void queryBind() {
        EasyHttp.post(Url.WITHDRAW_QUERY_BIND)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String result) {
                        String data = checkResponseFlag(result);
                        // An empty data field means there is no binding, and the name view then
                        // invites the user to bind.
                        bindBean = TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, WechatBindBean.class);
                        tvWeChatName.setText(isBound() ? bindBean.getWxName() : "未绑定，去绑定");
                    }
                });
    }

    @OnClick({R.id.ll_we_chat, R.id.tv_all, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_we_chat:
                // Tapping the WeChat row does nothing once bound; only unbound users go to the
                // phone check.
                if (!isBound()) {
                    VerifyActivity.startVerifyActivity(this, mobile);
                }
                break;
            case R.id.tv_all:
                // Fills in the whole available amount and moves the cursor to its end.
                etMoney.setText(withdrawMoney);
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.tv_sure:
                String amount = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    PhoneUtils.showToastMessage(this, "请输入提现金额");
                    return;
                }
                double money;
                try {
                    // Input that cannot be parsed becomes 0, so it gets the same invalid-amount
                    // toast as zero and negative entries.
                    money = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    PhoneUtils.showToastMessage(this, "请输入正确的提现金额");
                    return;
                }
                // Example: with withdrawMoney "50.00", an entry of 50 passes and 50.01 is refused.
                if (TextUtils.isEmpty(withdrawMoney) || money > Double.parseDouble(withdrawMoney)) {
                    PhoneUtils.showToastMessage(this, "提现金额不能大于可提现金额");
                    return;
                }
                if (!isBound()) {
                    PhoneUtils.showToastMessage(this, "请先绑定微信");
                    VerifyActivity.startVerifyActivity(this, mobile);
                    return;
                }
                // The trimmed text is sent rather than the parsed double, so the server gets the
                // amount as typed; for example, "10.50" stays "10.50".
                validMoney(amount);
                break;
        }
    }

    /**
     * The server checks the amount first; only then is the withdrawal sent.
     */
    private void validMoney(String amount) {
        EasyHttp.post(Url.MERCHANT_WITH_DRAW_VALID_MONEY)
                .params("withdrawAmount", amount)
                .params("type", type)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String result) {
                        // The withdrawal starts inside this success callback, so it never begins
                        // before validation has answered; a null from checkResponseFlag stops the
                        // chain here.
                        if (checkResponseFlag(result) != null) {
                            withdraw(amount);
                        }
                    }
                });
    }

    private void withdraw(String amount) {
        EasyHttp.post(Url.MERCHANT_WITH_DRAW)
                .params("withdrawAmount", amount)
                .params("type", type)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String result) {
                        if (checkResponseFlag(result) != null) {
                            PhoneUtils.showToastMessage(GetCashActivity2.this, "提现申请成功");
                            // The caller receives RESULT_OK only after the withdrawal request
                            // succeeds.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
