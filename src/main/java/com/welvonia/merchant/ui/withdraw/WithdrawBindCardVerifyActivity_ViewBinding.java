/*
 * Wires the views of a bind-card verification screen onto its activity. The constructor stores the
 * phone text, the SMS text and the code input on the target. It also routes clicks on the SMS text
 * and on the submit view to the activity's single onViewClicked handler. The two clicked views are
 * kept in fields so that unbind can detach their listeners. unbind must run once, after the
 * constructor.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawBindCardVerifyActivity_ViewBinding implements Unbinder {
  private WithdrawBindCardVerifyActivity target;

  private View view2131297036;

  private View view2131297016;

  /**
   * Searches the window's decor view, so the content must already be set or the required lookups
   * throw.
   */
  public WithdrawBindCardVerifyActivity_ViewBinding(WithdrawBindCardVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawBindCardVerifyActivity_ViewBinding(WithdrawBindCardVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_card_verify_tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_bind_card_verify_tv_sms, "field 'tvSms' and method 'onViewClicked'");
    target.tvSms = Utils.castView(view, R.id.withdraw_bind_card_verify_tv_sms, "field 'tvSms'", TextView.class);
    view2131297036 = view;
    // DebouncingOnClickListener suppresses repeated taps in quick succession, so onViewClicked
    // must tell the two views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_card_verify_et_code, "field 'etCode'", EditText.class);
    // The submit view is only listened to, not stored on the activity, and its id uses a different
    // prefix from the others.
    view = Utils.findRequiredView(source, R.id.withdraw_add_card_verify_tv_submit, "method 'onViewClicked'");
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawBindCardVerifyActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvSms = null;
    target.etCode = null;

    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
  }
}
