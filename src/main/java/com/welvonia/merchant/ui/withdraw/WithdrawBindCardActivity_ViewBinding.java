/*
 * Binds WithdrawBindCardActivity's three input fields and its city label, and routes taps on the
 * city label and the submit button to onViewClicked, which tells them apart by view id. The two
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawBindCardActivity_ViewBinding implements Unbinder {
  private WithdrawBindCardActivity target;

  private View view7f0904ca;

  private View view7f0904cb;

  public WithdrawBindCardActivity_ViewBinding(WithdrawBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawBindCardActivity_ViewBinding(final WithdrawBindCardActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_card_et_name, "field 'etName'", EditText.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_card_et_id_no, "field 'etIdNo'", TextView.class);
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_card_et_bank_no, "field 'etBankNo'", TextView.class);
    // The description string only feeds the error raised when the view is missing. Both the tvCity
    // field and the click method depend on this id.
    view = Utils.findRequiredView(source, R.id.withdraw_bind_card_tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.withdraw_bind_card_tv_city, "field 'tvCity'", TextView.class);
    view7f0904ca = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_bind_card_tv_submit, "method 'onViewClicked'");
    view7f0904cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawBindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etIdNo = null;
    target.etBankNo = null;
    target.tvCity = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
    view7f0904cb.setOnClickListener(null);
    view7f0904cb = null;
  }
}
