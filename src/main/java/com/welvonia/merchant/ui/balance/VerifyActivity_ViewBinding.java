/*
 * Binds VerifyActivity's phone label, code button and code input from a source view tree and sends
 * clicks on the code button and the confirm button to onViewClicked. unbind reverses this once,
 * clearing the three fields and both listeners.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View tvGetCodeView;

  private View btnConfirmView;

  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // btn_confirm is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyActivity target = this.target;
    // unbind may run only once; the cleared target marks it as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvGetCode = null;
    target.mEtCode = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
