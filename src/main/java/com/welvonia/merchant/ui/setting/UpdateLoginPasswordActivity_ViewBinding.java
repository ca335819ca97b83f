/*
 * Binds the three password fields and the submit button of UpdateLoginPasswordActivity, wiring the
 * button to the parameterless onViewClicked(). unbind() may run once; it clears the fields and
 * removes the button's listener.
 */
package com.welvonia.merchant.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class UpdateLoginPasswordActivity_ViewBinding implements Unbinder {
  private UpdateLoginPasswordActivity target;

  private View view2131297388;

  public UpdateLoginPasswordActivity_ViewBinding(UpdateLoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateLoginPasswordActivity_ViewBinding(final UpdateLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    // Each lookup throws IllegalStateException if the id is missing or the view is not an
    // EditText.
    target.etSureNewPassword = Utils.findRequiredViewAsType(source, R.id.et_sure_new_password, "field 'etSureNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SuperTextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed because this handler has only one button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateLoginPasswordActivity target = this.target;
    // A second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etSureNewPassword = null;
    target.tvSure = null;

    view2131297388.setOnClickListener(null);
    view2131297388 = null;
  }
}
