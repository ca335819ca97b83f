/*
 * Shows the merchant's balances and handles withdrawals to a bank card within server-configured
 * limits. Each onResume, and each OK result from the wallet cash screen, fires three independent
 * requests: withdrawal config, balances and bound card. Their callbacks may finish in any order.
 * They fill the limit fields, the balance fields and bindCard. The amount watcher enables submit
 * only once all three limit values are loaded and the typed amount fits them, and submit also
 * needs bindCard. A rules page is loaded into the WebView once, when the views are set up.
 */
package com.welvonia.merchant.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.WithdrawConfigBean;
import com.welvonia.merchant.ui.balance.GetCashActivity2;
import com.welvonia.merchant.ui.withdraw.bean.BankCardBean;
import com.welvonia.merchant.ui.withdraw.bean.MyBalanceBean;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.math.BigDecimal;

/**
 * 提现首页
 */
public class WithdrawHomeActivity extends BaseActivity {

    @BindView(R.id.withdraw_home_tv_total_asset)
    TextView tvTotalAsset;
    @BindView(R.id.withdraw_home_tv_unwithdraw)
    TextView tvUnWithdrawAsset;     //不可提现

    @BindView(R.id.withdraw_home_tv_wx_asset)
    TextView tvWxAsset;             //微信余额
    @BindView(R.id.withdraw_home_tv_bank_card_balance)
    TextView tvBankCardBalance;     //银行卡余额
    @BindView(R.id.withdraw_home_tv_bank_card_no)
    TextView tvBankCardNo;
    @BindView(R.id.withdraw_home_tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.withdraw_home_tv_max_amount)
    TextView tvBankMaxAmount;
    @BindView(R.id.withdraw_home_et_amount)
    EditText etBankAmount;
    @BindView(R.id.withdraw_home_tv_submit)
    TextView btnSubmit;

    /**
     * Lower and upper withdrawal limits; both stay null until getWithdrawConfig succeeds, and the
     * amount watcher keeps submit disabled while either is null.
     */
    private BigDecimal MIN_WITHDRAW; // Min withdraw
    private BigDecimal MAX_WITHDRAW; // Max withdraw
    /**
     * Parsed form of the bank balance, used as the third upper bound in the amount check; it falls
     * back to zero when the server value does not parse.
     */
    private BigDecimal maxWithdrawBalanceNum;   //银行卡余额
    /**
     * Raw bank balance string from the server, copied into the amount field by the withdraw-all
     * button.
     */
    private String maxWithdrawBalance;          //银行卡余额
    @BindView(R.id.withdraw_home_web_rule)
    WebView webView;

    /**
     * Both come from the balance response and stay null until it arrives; phone goes to the wallet
     * cash screen and both go to card-binding verification.
     */
    private String phone, displayPhone;
    private String wxAmount;

    /**
     * Set by queryBankCard; it decides whether the card row opens the card list or the binding
     * flow, and whether submit sends a request.
     */
    private boolean bindCard = false;

    /**
     * Starts this screen with no extras; everything shown is fetched after onResume.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, WithdrawHomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_home;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Sets up the amount validator and the rules WebView; data loading is left to onResume so it
     * repeats whenever the screen returns to the front.
     */
    @Override
    protected void initViews() {
        getToolbarTitle().setText("提现");
        getSubTitle().setText("提现记录");

        etBankAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = etBankAmount.getText().toString();
                if (!TextUtils.isEmpty(amount)) {
                    // A value like "." or "-" makes the BigDecimal constructor throw; such input
                    // disables submit.
                    BigDecimal amountNum;
                    try {
                        amountNum = new BigDecimal(amount);
                    } catch (NumberFormatException ex) {
                        btnSubmit.setEnabled(false);
                        return;
                    }
                    // All three bounds are inclusive. With balance 300, min 10 and max 500: "250"
                    // enables submit, "5" fails the minimum, "400" exceeds the balance, and "0"
                    // fails the positive check.
                    if (maxWithdrawBalanceNum != null && MIN_WITHDRAW != null && MAX_WITHDRAW != null
                            && amountNum.doubleValue() > 0 && maxWithdrawBalanceNum.compareTo(amountNum) >= 0
                            && amountNum.compareTo(MIN_WITHDRAW) >= 0
                            && MAX_WITHDRAW.compareTo(amountNum) >= 0) {
                        btnSubmit.setEnabled(true);
                    } else {
                        btnSubmit.setEnabled(false);
                    }
                }
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the rules page, and LOAD_NO_CACHE makes it
        // load from the network each time.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {   // 载入进度改变而触发
                super.onProgressChanged(view, newProgress);
            }
        });
        // Loaded once here rather than in refresh, so the rules page is not reloaded on resume.
        webView.loadUrl("https://www.merchant-host.example/h5/app/withdraw/withdrawRule.html");

    }

    /**
     * Sends three requests with no ordering between them; each callback updates only its own
     * fields and views.
     */
    private void refresh() {
        getWithdrawConfig();    //获取提现配置
        myBalance();            //获取余额
        queryBankCard();        //查询银行卡
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on the record, card list or binding
        // screens.
        refresh();
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.withdraw_home_layout_total_asset,
            R.id.withdraw_home_layout_unwithdraw_asset,
            R.id.withdraw_home_layout_wx_asset,
            R.id.withdraw_home_layout_card,
            R.id.withdraw_home_tv_all_amount,
            R.id.withdraw_home_tv_submit,
            R.id.toolbar_subtitle})
    public void onViewClicked(View view) {
        // Handles every clickable view bound for this screen; the binding class forwards each
        // click here.
        switch (view.getId()) {
            case R.id.toolbar_subtitle:         //提现记录
                WithdrawRecordListActivity.startActivity(this);
                break;
            case R.id.withdraw_home_layout_total_asset:
                AssetRecordListActivity.startActivity(this);
                break;
            case R.id.withdraw_home_layout_unwithdraw_asset:        //不可提现
                UnWithdrawRecordListActivity.startActivity(this);
                break;
            case R.id.withdraw_home_layout_wx_asset:        //微信提现
            {
                // wxAmount and phone are passed as they stand, so they are null if the balance
                // request has not answered yet.
                Intent intent = new Intent(this, GetCashActivity2.class);
                intent.putExtra("type", "Wxpay");
                intent.putExtra("withdrawMoney", wxAmount);
                intent.putExtra("mobile", phone);
                // Request code 273 is matched in onActivityResult to refresh balances after a
                // wallet withdrawal.
                startActivityForResult(intent, 273);
            }
            break;
            case R.id.withdraw_home_layout_card:       //银行卡管理
            {
                if (bindCard) {
                    WithdrawBankListActivity.startActivity(this);
                } else {
                    // With no card bound, the binding flow needs both the full and the display
                    // form of the phone number.
                    WithdrawBindCardVerifyActivity.startActivity(this, phone, displayPhone);
                }
            }
            break;
            case R.id.withdraw_home_tv_all_amount: //全部提现
                // Setting the text fires the amount watcher, so the full balance is checked
                // against the min and max limits like typed input.
                etBankAmount.setText(maxWithdrawBalance);
                break;
            case R.id.withdraw_home_tv_submit: //提交
                // Submit sends the field text as typed; range checking relies on the watcher
                // having enabled the button.
                if (bindCard) {
                    withdrawMonty(etBankAmount.getText().toString());
                } else {
                    PhoneUtils.showToastMessage(this, "请先添加银行卡");
                }
                break;
        }
    }

    /**
     * A null result from checkResponseFlag means the server rejected the request, and the limits
     * keep their previous values.
     */
    private void getWithdrawConfig() {
        EasyHttp.get("app/v1/withdraw/withdrawConfig")
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String msg) {
                        String response = checkResponseFlag(msg);
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            WithdrawConfigBean configBean = gson.fromJson(response, WithdrawConfigBean.class);
                            // A null bean, or a missing or non-numeric min or max, makes the
                            // BigDecimal step throw. Both limits then fall back to 10 and 500
                            // together.
                            try {
                                MIN_WITHDRAW = new BigDecimal(configBean.getMinMoney());
                                MAX_WITHDRAW = new BigDecimal(configBean.getMaxMoney());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                MIN_WITHDRAW = new BigDecimal(10);
                                MAX_WITHDRAW = new BigDecimal(500);
                            }
                        }
                    }
                });

    }

    /**
     * Fills the four balance labels and the withdrawal bound, then empties the amount field so an
     * old amount is not checked against a changed balance.
     */
    private void myBalance() {
        EasyHttp.post("app/v1/merchant/center/myBalance")
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String msg) {
                        String response = checkResponseFlag(msg);
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            MyBalanceBean myBalanceBean = gson.fromJson(response, MyBalanceBean.class);
                            if (myBalanceBean != null) {
                                tvTotalAsset.setText(myBalanceBean.getTotalAmount());
                                tvUnWithdrawAsset.setText(myBalanceBean.getTodayAmount());
                                tvWxAsset.setText(myBalanceBean.getMoney());
                                tvBankCardBalance.setText(myBalanceBean.getBankAmount());

                                maxWithdrawBalance = myBalanceBean.getBankAmount();
                                try {
                                    // An unparsable or missing bank amount becomes zero, so no
                                    // positive amount can pass the balance check.
                                    maxWithdrawBalanceNum = new BigDecimal(myBalanceBean.getBankAmount());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    maxWithdrawBalanceNum = new BigDecimal("0");
                                }
                                // The label shows the raw server string after a yuan sign, so a
                                // value like "120.50" displays as ￥120.50.
                                tvBankMaxAmount.setText(String.format("￥%s", myBalanceBean.getBankAmount()));

                                wxAmount = myBalanceBean.getMoney();

                                // The qualified form assigns the activity's fields from inside the
                                // anonymous callback.
                                WithdrawHomeActivity.this.phone = myBalanceBean.getMobile();
                                WithdrawHomeActivity.this.displayPhone = myBalanceBean.getMobileDisplay();

                                // 余额变化，清空金额
                                etBankAmount.setText("");
                                // Dropping focus after clearing keeps the cleared field from
                                // reading as still being edited.
                                etBankAmount.clearFocus();
                            }
                        }
                    }
                });
    }

    /**
     * Any accepted response marks a card as bound, even when its body parses to null; a rejected
     * one resets the row to the add-card prompt.
     */
    private void queryBankCard() {
        EasyHttp.post("app/v2/huiFu/cardInfoQuery")
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String msg) {
                        String response = checkResponseFlag(msg);
                        if (response != null) {
                            bindCard = true;
                            Gson gson = new GsonBuilder().create();
                            BankCardBean cardBean = gson.fromJson(response, BankCardBean.class);
                            if (cardBean != null) {
                                String cardNo = cardBean.getCardNo();
                                String displayNo = cardNo;
                                // Only numbers longer than four characters are shortened. For
                                // example "1234567890" shows as "7890", while "123" or an empty
                                // value is shown as is.
                                if (!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
                                    displayNo = cardNo.substring(cardNo.length() - 4);
                                }
                                tvBankCardNo.setText(String.format("%s(%s)", cardBean.getBankName(), displayNo));
                                tvBankType.setText("储蓄卡");
                                tvBankType.setVisibility(View.VISIBLE);
                            }
                        } else {
                            bindCard = false;
                            tvBankCardNo.setText("添加银行卡");
                            tvBankType.setText("");
                            tvBankType.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Posts the amount as form parameter withdrawAmount. On success it shows a toast and opens the
     * detail screen with the raw response string.
     */
    private void withdrawMonty(final String amount) {
        EasyHttp.post("app/v1/merchant/withdraw/bankWithdraw")
                .params("withdrawAmount", amount)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String msg) {
                        String response = checkResponseFlag(msg);
                        if (response != null) {
                            PhoneUtils.showToastMessage(WithdrawHomeActivity.this, "提现申请成功");
                            WithdrawDetailActivity.startActivity(WithdrawHomeActivity.this, response);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 273 triggers a reload, on top of the refresh onResume
        // already runs.
        if (resultCode == RESULT_OK && requestCode == 273) {
            refresh();
        }
    }
}
