/*
 * Connects FlashAddProductActivity's annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each field is looked up by its id and, where a type is named, cast to
 * that type. unbind() works once: it nulls target first, so a second call throws.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class FlashAddProductActivity_ViewBinding implements Unbinder {
  private FlashAddProductActivity target;

  public FlashAddProductActivity_ViewBinding(FlashAddProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent from source, naming the field in its message. A
   * layout lacking any of these ids therefore fails here rather than at first use.
   */
  public FlashAddProductActivity_ViewBinding(FlashAddProductActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_title_input, "field 'etSearch'", EditText.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutExample = Utils.findRequiredView(source, R.id.layout_example, "field 'layoutExample'");
    target.flashCreateLayout = Utils.findRequiredView(source, R.id.product_flash_create_layout, "field 'flashCreateLayout'");
    target.tvCreateBtn = Utils.findRequiredViewAsType(source, R.id.product_flash_create_btn, "field 'tvCreateBtn'", TextView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.ivInputDel = Utils.findRequiredViewAsType(source, R.id.iv_input_del, "field 'ivInputDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the views can still be nulled after
    // the guard.
    FlashAddProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the activity's references to the views.
    target.rv = null;
    target.swipeRefresh = null;
    target.etSearch = null;
    target.layoutEmpty = null;
    target.layoutExample = null;
    target.flashCreateLayout = null;
    target.tvCreateBtn = null;
    target.tvEmptyTip = null;
    target.ivInputDel = null;
  }
}
