/*
 * Shows the detail of one withdrawal. startActivity passes a flow id as an intent extra,
 * initInjector reads it into flowId, and initViews sets the title and requests the detail by that
 * id. The success callback parses the JSON into a bean and fills the summary fields. It also picks
 * a status icon and reveals up to three progress rows, one per entry in the status flow list.
 * flowId is the only state carried from the launch intent to the request, so the request relies on
 * initInjector having run first.
 */
package com.welvonia.merchant.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.ui.withdraw.bean.AssetRecordEntity;
import com.welvonia.merchant.ui.withdraw.bean.WithdrawDetailBean;
import com.zhouyou.http.EasyHttp;

import java.util.List;

/**
 * 提现详情-有进度状态
 */
public class WithdrawDetailActivity extends BaseActivity {
    @BindView(R.id.withdraw_detail_tv_status)
    TextView tvStatus;
    @BindView(R.id.withdraw_detail_tv_status_desc)
    TextView tvStatusDesc;
    @BindView(R.id.withdraw_detail_tv_money)
    TextView tvMoney;
    @BindView(R.id.withdraw_detail_tv_time)
    TextView tvTime;
    @BindView(R.id.withdraw_detail_tv_bank)
    TextView tvBank;
    @BindView(R.id.withdraw_detail_tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.withdraw_detail_tv_fee_money)
    TextView tvFeeMoney;
    @BindView(R.id.withdraw_detail_tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.withdraw_detail_tv_trade_no)
    TextView tvTradeNo;

    @BindView(R.id.withdraw_detail_layout_status_begin)
    RelativeLayout layoutStatusBegin;
    @BindView(R.id.withdraw_detail_iv_status_begin)
    ImageView ivStatusBegin;
    @BindView(R.id.withdraw_detail_tv_status_begin)
    TextView tvStatusBegin;
    @BindView(R.id.withdraw_detail_tv_status_begin_time)
    TextView tvStatusBeginTime;

    @BindView(R.id.withdraw_detail_layout_status_ing)
    RelativeLayout layoutStatusIng;
    @BindView(R.id.withdraw_detail_iv_status_ing)
    ImageView ivStatusIng;
    @BindView(R.id.withdraw_detail_tv_status_ing)
    TextView tvStatusIng;
    @BindView(R.id.withdraw_detail_tv_status_ing_time)
    TextView tvStatusIngTime;

    @BindView(R.id.withdraw_detail_layout_status_result)
    RelativeLayout layoutStatusResult;
    @BindView(R.id.withdraw_detail_iv_status_result)
    ImageView ivStatusResult;
    @BindView(R.id.withdraw_detail_tv_status_result)
    TextView tvStatusResult;
    @BindView(R.id.withdraw_detail_tv_status_result_time)
    TextView tvStatusResultTime;

    /**
     * Withdrawal flow id from the launch intent, null if the extra is missing.
     */
    private String flowId;

    /**
     * The "flowId" key written here must match the key read in initInjector.
     */
    public static void startActivity(Context context, String flowId) {
        Intent intent = new Intent(context, WithdrawDetailActivity.class);
        intent.putExtra("flowId", flowId);
        context.startActivity(intent);
    }

    @Override
    protected void initInjector() {
        flowId = getIntent().getStringExtra("flowId");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("提现详情");

        // The bound views are filled only from the network callback, so they must already be bound
        // when this request returns.
        getWithdrawDetail();
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 提现详情接口
     */
    private void getWithdrawDetail(){
        EasyHttp.get("app/v1/orderMoney/withdrawDetail")
                .params("flowId", flowId)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // checkResponseFlag may return null, in which case nothing on screen
                        // changes and the views keep their layout defaults.
                        response = checkResponseFlag(response);
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            // Gson leaves any field absent from the JSON as null, which the
                            // getters below then return.
                            WithdrawDetailBean bean = gson.fromJson(response, WithdrawDetailBean.class);
                            tvStatus.setText(bean.getStatusName());//状态-提现...
                            // Status "1" picks the in-progress icon, "3" the failure icon, and any
                            // other value, null included, the success icon; for example "2" shows
                            // ic_withdraw_ok.
                            int ivRes = "1".equals(bean.getStatus())?R.mipmap.ic_withdraw_ing:"3".equals(bean.getStatus())?R.mipmap.ic_withdraw_fail:R.mipmap.ic_withdraw_ok;
                            Drawable drawable= getDrawable(ivRes);
                            // setCompoundDrawables draws nothing without bounds, so the drawable
                            // is sized to its minimum width and height before being placed to the
                            // left of the status text.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvStatus.setCompoundDrawables(drawable,null,null,null);
                            tvStatusDesc.setText(bean.getStatusMessage());//状态说明
                            tvMoney.setText(bean.getMoney());//提现金额
                            tvTime.setText(bean.getWithdrawTime());//提现时间
                            tvBank.setText(bean.getBankName());//银行名称
                            tvBankNo.setText(bean.getBankCardNumber());//银行卡号
                            tvTradeNo.setText(bean.getOrderNo());//交易编号
                            // A null or empty amount is shown as "0", so the text reads ￥0 rather
                            // than ￥null; the commission below follows the same rule.
                            tvRealMoney.setText(String.format("￥%s", TextUtils.isEmpty(bean.getArrivalAmount())?"0":bean.getArrivalAmount()));//实际到账金额
                            tvFeeMoney.setText(String.format("￥%s", TextUtils.isEmpty(bean.getWithdrawCommission())?"0":bean.getWithdrawCommission()));//提现手续费

                            // All three progress rows are hidden first, so a null or empty list
                            // leaves them all hidden. Rows with no matching entry also stay
                            // hidden.
                            layoutStatusBegin.setVisibility(View.GONE);
                            layoutStatusIng.setVisibility(View.GONE);
                            layoutStatusResult.setVisibility(View.GONE);
                            List<AssetRecordEntity> list = bean.getStatusFlows();
                            if (list != null) {
                                // Each row is shown only if the list is long enough. With two
                                // entries the begin and in-progress rows appear and the result row
                                // stays hidden. Entries past the third are never shown.
                                if (list.size() > 0) {
                                    layoutStatusBegin.setVisibility(View.VISIBLE);
                                    AssetRecordEntity l = list.get(0);
                                    // Same status-to-icon mapping as the header, applied to this
                                    // entry's flowStatus.
                                    int res = "1".equals(l.getFlowStatus())?R.mipmap.ic_withdraw_ing:"3".equals(l.getFlowStatus())?R.mipmap.ic_withdraw_fail:R.mipmap.ic_withdraw_ok;
                                    ivStatusBegin.setImageResource(res);
                                    tvStatusBegin.setText(l.getStatusName());//状态-发起申请
                                    tvStatusBeginTime.setText(l.getCreateTime());//发起申请时间
                                }
                                if (list.size() > 1) {
                                    layoutStatusIng.setVisibility(View.VISIBLE);
                                    AssetRecordEntity l = list.get(1);
                                    int res = "1".equals(l.getFlowStatus())?R.mipmap.ic_withdraw_ing:"3".equals(l.getFlowStatus())?R.mipmap.ic_withdraw_fail:R.mipmap.ic_withdraw_ok;
                                    ivStatusIng.setImageResource(res);
                                    tvStatusIng.setText(l.getStatusName());
                                    tvStatusIngTime.setText(l.getCreateTime());//发起提现时间
                                }
                                if (list.size() > 2) {
                                    layoutStatusResult.setVisibility(View.VISIBLE);
                                    AssetRecordEntity l = list.get(2);
                                    int res = "1".equals(l.getFlowStatus())?R.mipmap.ic_withdraw_ing:"3".equals(l.getFlowStatus())?R.mipmap.ic_withdraw_fail:R.mipmap.ic_withdraw_ok;
                                    ivStatusResult.setImageResource(res);
                                    tvStatusResult.setText(l.getStatusName());
                                    tvStatusResultTime.setText(l.getCreateTime());
                                }
                            }
                        }
                    }

                });
    }
}
