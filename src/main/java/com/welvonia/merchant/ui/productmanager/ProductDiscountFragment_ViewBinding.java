/*
 * Wires the views of ProductDiscountFragment. The constructor looks up each required view by id in
 * source and stores it in the matching field, and unbind sets those fields back to null. A binding
 * can be unbound only once.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class ProductDiscountFragment_ViewBinding implements Unbinder {
  private ProductDiscountFragment target;

  public ProductDiscountFragment_ViewBinding(ProductDiscountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // given text names the field in the message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategory'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoods'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivProductDiscount = Utils.findRequiredViewAsType(source, R.id.iv_product_discount, "field 'ivProductDiscount'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductDiscountFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.swipeRefresh = null;
    target.rvCategory = null;
    target.rvGoods = null;
    target.tvNoData = null;
    target.ivProductDiscount = null;
  }
}
