/*
 * Connects UpdateBindPhoneActivity's two input fields and two buttons, sending both button clicks
 * to onViewClicked(View), which branches on the view id. The two clickable views are kept so
 * unbind(), allowed once, can remove their listeners after clearing the activity's fields.
 */
package com.welvonia.merchant.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class UpdateBindPhoneActivity_ViewBinding implements Unbinder {
  private UpdateBindPhoneActivity target;

  private View view2131297245;

  private View view2131297181;

  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateBindPhoneActivity_ViewBinding(final UpdateBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view is not an EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClicked'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", SuperTextView.class);
    // Stored so unbind() can remove the listener later.
    view2131297245 = view;
    // Debounced: a rapid second tap before clicks are re-enabled does not send a second code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", SuperTextView.class);
    view2131297181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateBindPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvGetSmsCode = null;
    target.etSmsCode = null;
    target.tvBind = null;

    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
  }
}
