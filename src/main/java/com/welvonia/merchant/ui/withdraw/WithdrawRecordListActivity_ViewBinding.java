/*
 * Connects the record-list activity's two view fields to views found by id, and clears them again
 * on unbind: rv gets a RecyclerView and swipeRefresh a SwipeRefreshLayout.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawRecordListActivity_ViewBinding implements Unbinder {
  private WithdrawRecordListActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public WithdrawRecordListActivity_ViewBinding(WithdrawRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawRecordListActivity_ViewBinding(WithdrawRecordListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordListActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefresh = null;
  }
}
