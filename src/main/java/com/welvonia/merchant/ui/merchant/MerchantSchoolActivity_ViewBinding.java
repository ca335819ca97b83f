/*
 * Finds MerchantSchoolActivity's list and refresh views by id and stores them in its fields, then
 * clears both on unbind. With no click bindings, unbind only nulls the fields, and it throws if
 * called twice.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class MerchantSchoolActivity_ViewBinding implements Unbinder {
  private MerchantSchoolActivity target;

  public MerchantSchoolActivity_ViewBinding(MerchantSchoolActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantSchoolActivity_ViewBinding(MerchantSchoolActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MerchantSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefresh = null;
  }
}
