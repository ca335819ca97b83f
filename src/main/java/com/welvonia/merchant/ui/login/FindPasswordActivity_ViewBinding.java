/*
 * Binds the password reset screen's phone, code and password inputs and its two buttons by id into
 * the activity's fields. Each button gets its own debouncing listener, and both forward the tapped
 * view to the same onViewClicked, which tells them apart by id. unbind clears every field and
 * detaches both listeners, and the two button views are kept here only for that step.
 */
package com.welvonia.merchant.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View viewTvGetSmsCode;

  private View viewTvSure;

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Binding from the decor view needs the activity's layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // If a required view is missing, the lookup throws with this description naming both the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClicked'");
    // castView checks that the view found above is a SuperTextView before storing it in the field.
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", SuperTextView.class);
    viewTvGetSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etSureNewPassword = Utils.findRequiredViewAsType(source, R.id.et_sure_new_password, "field 'etSureNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SuperTextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // target is set to null first, so a repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvGetSmsCode = null;
    target.etSmsCode = null;
    target.etNewPassword = null;
    target.etSureNewPassword = null;
    target.tvSure = null;

    viewTvGetSmsCode.setOnClickListener(null);
    viewTvGetSmsCode = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
