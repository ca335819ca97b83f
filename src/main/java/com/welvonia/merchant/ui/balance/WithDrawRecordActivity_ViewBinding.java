/*
 * Binds WithDrawRecordActivity's list and swipe-refresh layout from a source view tree, with no
 * click handling. unbind clears both fields once and throws if called again.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithDrawRecordActivity_ViewBinding implements Unbinder {
  private WithDrawRecordActivity target;

  public WithDrawRecordActivity_ViewBinding(WithDrawRecordActivity target) {
    // The decor view is the source, so the activity's layout must already be set; a missing id
    // makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawRecordActivity_ViewBinding(WithDrawRecordActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WithDrawRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
  }
}
