/*
 * Connects the activity's rv and swipeRefresh fields to the views with ids rv and swipe_refresh.
 * The views come from the activity's decor view or from a given root view. unbind clears both
 * fields and the stored target, and calling it a second time throws IllegalStateException.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class AssetRecordListActivity_ViewBinding implements Unbinder {
  private AssetRecordListActivity target;

  @UiThread
  public AssetRecordListActivity_ViewBinding(AssetRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetRecordListActivity_ViewBinding(AssetRecordListActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefresh = null;
  }
}
