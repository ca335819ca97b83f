/*
 * Binds the RecyclerView with id rv_merchant from a SwitchMerchantActivity layout into the
 * activity's rvMerchant field, and clears that field on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.welvonia.merchant.ui.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class SwitchMerchantActivity_ViewBinding implements Unbinder {
  private SwitchMerchantActivity target;

  public SwitchMerchantActivity_ViewBinding(SwitchMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchMerchantActivity_ViewBinding(SwitchMerchantActivity target, View source) {
    this.target = target;

    target.rvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'rvMerchant'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchMerchantActivity target = this.target;
    // Because target is nulled just below, a second unbind call lands here and throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMerchant = null;
  }
}
