/*
 * Connects AddEditProductActivity's annotated fields to the views of a layout, looked up by id,
 * and routes clicks on six of them to onViewClicked. The one-argument constructor searches the
 * activity's decor view, so it needs the content view to be set first. unbind clears the fields
 * and listeners and may run only once.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class AddEditProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AddEditProductActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View imgAddView;
  private View tvSelectSortView;
  private View switchViewPromoteView;
  private View switchViewSoldView;
  private View switchViewRecommendView;
  private View tvCommitView;

  public AddEditProductActivity_ViewBinding(AddEditProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditProductActivity_ViewBinding(final AddEditProductActivity target, View source) {
    this.target = target;

    View view;
    // If source lacks the id, the lookup fails with an error that quotes this description.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_sort, "field 'tvSelectSort' and method 'onViewClicked'");
    target.tvSelectSort = Utils.castView(view, R.id.tv_select_sort, "field 'tvSelectSort'", TextView.class);
    tvSelectSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_view_promote, "field 'switchViewPromote' and method 'onViewClicked'");
    target.switchViewPromote = Utils.castView(view, R.id.switch_view_promote, "field 'switchViewPromote'", SwitchView.class);
    switchViewPromoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.relPrice1Style = Utils.findRequiredViewAsType(source, R.id.rel_price1_style, "field 'relPrice1Style'", RelativeLayout.class);
    target.etOldPrice = Utils.findRequiredViewAsType(source, R.id.et_old_price, "field 'etOldPrice'", EditText.class);
    target.etNowPrice = Utils.findRequiredViewAsType(source, R.id.et_now_price, "field 'etNowPrice'", EditText.class);
    target.relPrice2Style = Utils.findRequiredViewAsType(source, R.id.rel_price2_style, "field 'relPrice2Style'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_view_sold, "field 'switchViewSold' and method 'onViewClicked'");
    target.switchViewSold = Utils.castView(view, R.id.switch_view_sold, "field 'switchViewSold'", SwitchView.class);
    switchViewSoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_view_recommend, "field 'switchViewRecommend' and method 'onViewClicked'");
    target.switchViewRecommend = Utils.castView(view, R.id.switch_view_recommend, "field 'switchViewRecommend'", SwitchView.class);
    switchViewRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", SuperTextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditProductActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding view references after unbinding.
    target.imgAdd = null;
    target.etGoodsName = null;
    target.tvSelectSort = null;
    target.switchViewPromote = null;
    target.etPrice = null;
    target.relPrice1Style = null;
    target.etOldPrice = null;
    target.etNowPrice = null;
    target.relPrice2Style = null;
    target.switchViewSold = null;
    target.switchViewRecommend = null;
    target.tvCommit = null;

    // Removing the listeners drops the views' references to listener objects that point back at
    // the activity.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvSelectSortView.setOnClickListener(null);
    tvSelectSortView = null;
    switchViewPromoteView.setOnClickListener(null);
    switchViewPromoteView = null;
    switchViewSoldView.setOnClickListener(null);
    switchViewSoldView = null;
    switchViewRecommendView.setOnClickListener(null);
    switchViewRecommendView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
