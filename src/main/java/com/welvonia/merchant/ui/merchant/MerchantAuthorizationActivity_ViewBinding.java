/*
 * Connects MerchantAuthorizationActivity to its layout. It looks up both required views and stores
 * them in the activity's fields. Taps on the agree button go through a debouncing listener to
 * onViewClicked, and unbind undoes all of this.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class MerchantAuthorizationActivity_ViewBinding implements Unbinder {
  private MerchantAuthorizationActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewTvAgreeAuthorization;

  public MerchantAuthorizationActivity_ViewBinding(MerchantAuthorizationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantAuthorizationActivity_ViewBinding(final MerchantAuthorizationActivity target, View source) {
    this.target = target;

    View view;
    target.tvAuthorizationContent = Utils.findRequiredViewAsType(source, R.id.tv_authorization_content, "field 'tvAuthorizationContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree_authorization, "field 'tvAgreeAuthorization' and method 'onViewClicked'");
    target.tvAgreeAuthorization = Utils.castView(view, R.id.tv_agree_authorization, "field 'tvAgreeAuthorization'", TextView.class);
    viewTvAgreeAuthorization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantAuthorizationActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorizationContent = null;
    target.tvAgreeAuthorization = null;

    viewTvAgreeAuthorization.setOnClickListener(null);
    viewTvAgreeAuthorization = null;
  }
}
