/*
 * Connects ProductAllFragment's four bound view fields to views found by id in the given root
 * view, and clears them on unbind. Unbind may run only once per binding.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class ProductAllFragment_ViewBinding implements Unbinder {
  private ProductAllFragment target;

  public ProductAllFragment_ViewBinding(ProductAllFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // expected type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategory'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoods'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAllFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops the reference to the fragment before its fields are nulled.
    this.target = null;

    target.swipeRefresh = null;
    target.rvCategory = null;
    target.rvGoods = null;
    target.tvNoData = null;
  }
}
