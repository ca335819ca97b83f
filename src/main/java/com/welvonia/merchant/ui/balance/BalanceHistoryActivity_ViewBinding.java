/*
 * Looks up BalanceHistoryActivity's swipe-refresh layout and list by id, failing if either is
 * missing or has the wrong type, and clears both references in unbind. Only fields are bound here,
 * with no listeners, so unbind simply nulls them; a second call throws.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class BalanceHistoryActivity_ViewBinding implements Unbinder {
  private BalanceHistoryActivity target;

  public BalanceHistoryActivity_ViewBinding(BalanceHistoryActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceHistoryActivity_ViewBinding(BalanceHistoryActivity target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BalanceHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.rvList = null;
  }
}
