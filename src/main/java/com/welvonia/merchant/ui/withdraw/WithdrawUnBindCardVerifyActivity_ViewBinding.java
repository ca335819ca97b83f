/*
 * Binds the unbind-verify activity's fields and click handling to views found by id, and undoes
 * both on unbind. The SMS view and the submit view each get a debouncing listener that calls
 * onViewClicked, which tells them apart by id. The two view fields keep those views so that unbind
 * can remove their listeners.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawUnBindCardVerifyActivity_ViewBinding implements Unbinder {
  private WithdrawUnBindCardVerifyActivity target;

  private View view7f0904fb;

  private View view7f0904fc;

  public WithdrawUnBindCardVerifyActivity_ViewBinding(WithdrawUnBindCardVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawUnBindCardVerifyActivity_ViewBinding(final WithdrawUnBindCardVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.withdraw_unbind_card_verify_tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.withdraw_unbind_card_verify_tv_phone, "field 'tvPhone'", TextView.class);
    // Looked up once and used both as the tvSms field and as a click target.
    view = Utils.findRequiredView(source, R.id.withdraw_unbind_card_verify_tv_sms, "field 'tvSms' and method 'onViewClicked'");
    target.tvSms = Utils.castView(view, R.id.withdraw_unbind_card_verify_tv_sms, "field 'tvSms'", TextView.class);
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.withdraw_unbind_card_verify_et_code, "field 'etCode'", EditText.class);
    // The submit view has no field; it is held only so its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.withdraw_unbind_card_verify_tv_submit, "method 'onViewClicked'");
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawUnBindCardVerifyActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankNo = null;
    target.tvPhone = null;
    target.tvSms = null;
    target.etCode = null;

    // Removing the listeners drops the reference to the activity that each one holds through
    // target.
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
  }
}
