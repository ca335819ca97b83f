/*
 * Binds MerchantCodeActivity's school name TextView and QR ImageView from its layout, failing if
 * either is missing. unbind clears both fields, and a second unbind throws.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class MerchantCodeActivity_ViewBinding implements Unbinder {
  private MerchantCodeActivity target;

  public MerchantCodeActivity_ViewBinding(MerchantCodeActivity target) {
    // The decor view serves as the search root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantCodeActivity_ViewBinding(MerchantCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the view's type as well as its presence before assigning it.
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.ivMerchantCode = Utils.findRequiredViewAsType(source, R.id.iv_merchant_code, "field 'ivMerchantCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolName = null;
    target.ivMerchantCode = null;
  }
}
