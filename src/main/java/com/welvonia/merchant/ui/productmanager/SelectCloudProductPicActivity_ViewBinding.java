/*
 * Wires the cloud picture picker. It finds the picture list, the refresh layout and the selection
 * count text in the activity, and forwards clicks on the confirm button to the activity's click
 * method. unbind nulls those fields and detaches the listener.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvonia.merchant.R;

/**
 * Binds the cloud picture picker's views and its confirm click. It must be unbound exactly once.
 */
public class SelectCloudProductPicActivity_ViewBinding implements Unbinder {
  private SelectCloudProductPicActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity holds no field for this view.
   */
  private View tvSelOkView;

  public SelectCloudProductPicActivity_ViewBinding(SelectCloudProductPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCloudProductPicActivity_ViewBinding(final SelectCloudProductPicActivity target, View source) {
    this.target = target;

    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_product_pic, "field 'mRvImages'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSelCount = Utils.findRequiredViewAsType(source, R.id.tv_sel_count, "field 'tvSelCount'", TextView.class);
    // Required like the fields: a missing tv_sel_ok stops binding with an exception that names the
    // click method.
    View view = Utils.findRequiredView(source, R.id.tv_sel_ok, "method 'click'");
    tvSelOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCloudProductPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above makes any later unbind throw.
    this.target = null;

    target.mRvImages = null;
    target.refreshLayout = null;
    target.tvSelCount = null;

    tvSelOkView.setOnClickListener(null);
    tvSelOkView = null;
  }
}
