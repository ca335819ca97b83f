/*
 * Binds the withdrawal detail screen's views onto its activity. The constructor resolves each of
 * the 21 fields by id from the source view and casts it to TextView, ImageView or RelativeLayout.
 * unbind nulls the same 21 fields again. No click listeners are attached, so unbind has only field
 * references to clear, and a second call throws.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error. The order of these lines only decides which missing view is
    // reported first.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_time, "field 'tvTime'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvTradeNo = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_trade_no, "field 'tvTradeNo'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tvFeeMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_fee_money, "field 'tvFeeMoney'", TextView.class);
    // The three progress layouts must exist in the layout even though the activity may hide them,
    // because these lookups are required.
    target.layoutStatusBegin = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_layout_status_begin, "field 'layoutStatusBegin'", RelativeLayout.class);
    target.ivStatusBegin = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_iv_status_begin, "field 'ivStatusBegin'", ImageView.class);
    target.tvStatusBegin = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_begin, "field 'tvStatusBegin'", TextView.class);
    target.tvStatusBeginTime = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_begin_time, "field 'tvStatusBeginTime'", TextView.class);
    target.layoutStatusIng = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_layout_status_ing, "field 'layoutStatusIng'", RelativeLayout.class);
    target.ivStatusIng = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_iv_status_ing, "field 'ivStatusIng'", ImageView.class);
    target.tvStatusIng = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_ing, "field 'tvStatusIng'", TextView.class);
    target.tvStatusIngTime = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_ing_time, "field 'tvStatusIngTime'", TextView.class);
    target.layoutStatusResult = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_layout_status_result, "field 'layoutStatusResult'", RelativeLayout.class);
    target.ivStatusResult = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_iv_status_result, "field 'ivStatusResult'", ImageView.class);
    target.tvStatusResult = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_result, "field 'tvStatusResult'", TextView.class);
    target.tvStatusResultTime = Utils.findRequiredViewAsType(source, R.id.withdraw_detail_tv_status_result_time, "field 'tvStatusResultTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // target is cleared before the fields, so a repeated call is caught by this null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so the activity must not use
    // them once unbind has run.
    target.tvStatus = null;
    target.tvStatusDesc = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvBank = null;
    target.tvBankNo = null;
    target.tvTradeNo = null;
    target.tvRealMoney = null;
    target.tvFeeMoney = null;
    target.layoutStatusBegin = null;
    target.ivStatusBegin = null;
    target.tvStatusBegin = null;
    target.tvStatusBeginTime = null;
    target.layoutStatusIng = null;
    target.ivStatusIng = null;
    target.tvStatusIng = null;
    target.tvStatusIngTime = null;
    target.layoutStatusResult = null;
    target.ivStatusResult = null;
    target.tvStatusResult = null;
    target.tvStatusResultTime = null;
  }
}
