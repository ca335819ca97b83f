/*
 * Wires the fragment's annotated fields to views found under the given root view and routes clicks
 * on four action views to onViewClicked. It keeps those four views so that unbind can detach their
 * listeners. The constructor fails if a required view is missing or has the wrong type. unbind
 * nulls every field and can run only once.
 */
package com.welvonia.merchant.ui.bottom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvonia.merchant.R;

public class ProductMagHomeFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. Null afterwards marks the bindings as cleared.
   */
  private ProductMagHomeFragment target;

  /**
   * These four references exist only so that unbind can remove the click listeners from the same
   * views.
   */
  private View view7f09043b;
  private View view7f09043a;
  private View view7f090433;
  private View view7f090434;

  public ProductMagHomeFragment_ViewBinding(final ProductMagHomeFragment target, View source) {
    this.target = target;

    View view;
    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_product, "field 'tlOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'vpOrder'", ViewPager.class);
    // The description string is used in the error message if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.tv_product_tag, "field 'tvProductTag' and method 'onViewClicked'");
    target.tvProductTag = Utils.castView(view, R.id.tv_product_tag, "field 'tvProductTag'", TextView.class);
    view7f09043b = view;
    // The debouncing listener suppresses repeated clicks that arrive before the current click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_sort, "field 'tvProductSort' and method 'onViewClicked'");
    target.tvProductSort = Utils.castView(view, R.id.tv_product_sort, "field 'tvProductSort'", TextView.class);
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_add_flash, "field 'tvProductAddFlash' and method 'onViewClicked'");
    target.tvProductAddFlash = Utils.castView(view, R.id.tv_product_add_flash, "field 'tvProductAddFlash'", TextView.class);
    view7f090433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_add_manual, "field 'tvProductAddManual' and method 'onViewClicked'");
    target.tvProductAddManual = Utils.castView(view, R.id.tv_product_add_manual, "field 'tvProductAddManual'", TextView.class);
    view7f090434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivContentDel = Utils.findRequiredViewAsType(source, R.id.iv_content_del, "field 'ivContentDel'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutMagContent = Utils.findRequiredViewAsType(source, R.id.layout_mag_content, "field 'layoutMagContent'", LinearLayout.class);
    target.rvSearchContent = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rvSearchContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies and clears this.target first, so a second call sees null and throws.
    ProductMagHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlOrder = null;
    target.vpOrder = null;
    target.tvProductTag = null;
    target.tvProductSort = null;
    target.tvProductAddFlash = null;
    target.tvProductAddManual = null;
    target.etSearch = null;
    target.ivContentDel = null;
    target.tvSearch = null;
    target.layoutMagContent = null;
    target.rvSearchContent = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment along with
    // the view references.
    view7f09043b.setOnClickListener(null);
    view7f09043b = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f090433.setOnClickListener(null);
    view7f090433 = null;
    view7f090434.setOnClickListener(null);
    view7f090434 = null;
  }
}
