/*
 * Binds WithdrawBankListActivity's list and refresh layout to their views and clears both fields
 * on unbind.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawBankListActivity_ViewBinding implements Unbinder {
  private WithdrawBankListActivity target;

  public WithdrawBankListActivity_ViewBinding(WithdrawBankListActivity target) {
    // Looks the views up in the activity window's decor view, so it has to run after the
    // activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawBankListActivity_ViewBinding(WithdrawBankListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawBankListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefresh = null;
  }
}
