/*
 * Connects DiscountListActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, the two-argument one a given
 * root, and each lookup fails if the id is missing or, for typed fields, the view has another
 * class. unbind works once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class DiscountListActivity_ViewBinding implements Unbinder {
  private DiscountListActivity target;

  public DiscountListActivity_ViewBinding(DiscountListActivity target) {
    // The activity's content must already be set, since its views are looked up under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public DiscountListActivity_ViewBinding(DiscountListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.tvDiscountAdd = Utils.findRequiredViewAsType(source, R.id.tv_discount_add, "field 'tvDiscountAdd'", TextView.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.tvDelTip = Utils.findRequiredView(source, R.id.tv_del_tip, "field 'tvDelTip'");
    target.tvSetDiscountGoods = Utils.findRequiredView(source, R.id.set_discount_goods, "field 'tvSetDiscountGoods'");
  }

  @Override
  public void unbind() {
    DiscountListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefresh = null;
    target.layoutEmpty = null;
    target.tvDiscountAdd = null;
    target.layoutContent = null;
    target.tvDelTip = null;
    target.tvSetDiscountGoods = null;
  }
}
