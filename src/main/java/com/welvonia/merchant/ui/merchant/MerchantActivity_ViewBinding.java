/*
 * Binds the merchant detail screen's views from a root view into the activity's fields and routes
 * clicks on four of them to the activity's onViewClicked(View): the open-state row, the dine-in
 * entry, the toolbar subtitle and the bright-kitchen title row. The constructor performs all
 * lookups in one pass, each failing with IllegalStateException if its id is absent or its view has
 * the wrong type. unbind() reverses this by nulling those fields and removing the four listeners.
 * The two methods share target and the four saved views, so unbind() must follow construction and
 * run once.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.ShapeImageView;

public class MerchantActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as cleared and makes a repeat call
   * throw.
   */
  private MerchantActivity target;

  /**
   * Saved only so unbind() can detach this view's listener, like the three view fields below.
   */
  private View llIsOpenView;

  private View layoutDineInEntryView;

  private View toolbarSubtitleView;

  private View layoutBrightKitchenTitleRowView;

  @UiThread
  public MerchantActivity_ViewBinding(MerchantActivity target) {
    // Searches the window's decor view, so the content layout must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantActivity_ViewBinding(final MerchantActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string is used only in the exception message when the id is missing or the view
    // has another type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ShapeImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvMerchantPhone = Utils.findRequiredViewAsType(source, R.id.tv_merchant_phone, "field 'tvMerchantPhone'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tv_open_state, "field 'tvOpenState'", TextView.class);
    target.imgMerchantStatus = Utils.findRequiredViewAsType(source, R.id.img_merchant_status, "field 'imgMerchantStatus'", ImageView.class);
    // Looked up once as a plain view, then cast into the field, saved for unbind() and given a
    // listener, so the same object is both displayed and clickable.
    view = Utils.findRequiredView(source, R.id.ll_is_open, "field 'llIsOpen' and method 'onViewClicked'");
    target.llIsOpen = Utils.castView(view, R.id.ll_is_open, "field 'llIsOpen'", LinearLayout.class);
    llIsOpenView = view;
    // The listener captures target and forwards the clicked view; onViewClicked tells the four
    // sources apart by the view it gets, and the debouncing base drops clicks arriving before its
    // posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMerchantImg = Utils.findRequiredViewAsType(source, R.id.rv_merchant_img, "field 'rvMerchantImg'", RecyclerView.class);
    target.tvMerchantDec = Utils.findRequiredViewAsType(source, R.id.tv_merchant_dec, "field 'tvMerchantDec'", TextView.class);
    target.rvLicensesImg = Utils.findRequiredViewAsType(source, R.id.rv_licenses_img, "field 'rvLicensesImg'", RecyclerView.class);
    target.layoutLicense = Utils.findRequiredViewAsType(source, R.id.layout_licenses, "field 'layoutLicense'", RelativeLayout.class);
    target.tvLicenses = Utils.findRequiredViewAsType(source, R.id.tv_licenses, "field 'tvLicenses'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_dine_in_entry, "field 'layoutDineInEntry' and method 'onViewClicked'");
    // Assigned with no cast, so this field takes the view as a plain View and no type check can
    // fail here.
    target.layoutDineInEntry = view;
    layoutDineInEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDineInTag = Utils.findRequiredViewAsType(source, R.id.tv_dine_in_tag, "field 'tvDineInTag'", TextView.class);
    target.tvDineInSub = Utils.findRequiredViewAsType(source, R.id.tv_dine_in_sub, "field 'tvDineInSub'", TextView.class);
    target.tvDineInUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_tstype_update_tip, "field 'tvDineInUpdateTip'", TextView.class);
    target.tvDineInPicTip = Utils.findRequiredViewAsType(source, R.id.tv_tstype_pics_tip, "field 'tvDineInPicTip'", TextView.class);
    // Also uncast, so any view type under this id is accepted.
    target.layoutDineInPics = Utils.findRequiredView(source, R.id.layout_tstype_pics, "field 'layoutDineInPics'");
    target.rvDineInPics = Utils.findRequiredViewAsType(source, R.id.rv_tstype_pics, "field 'rvDineInPics'", RecyclerView.class);
    target.ivDineInPicsEdit = Utils.findRequiredViewAsType(source, R.id.iv_tstype_pics_edit, "field 'ivDineInPicsEdit'", ImageView.class);
    target.tvDineInVerifyState = Utils.findRequiredViewAsType(source, R.id.tv_tstype_verify_state, "field 'tvDineInVerifyState'", TextView.class);
    target.tvMclzVerifyState = Utils.findRequiredViewAsType(source, R.id.tv_mclz_verify_state, "field 'tvMclzVerifyState'", TextView.class);
    target.tvMclzUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_mclz_verify_update_tip, "field 'tvMclzUpdateTip'", TextView.class);
    target.tvBrightKitchenHint = Utils.findRequiredViewAsType(source, R.id.tv_bright_kitchen_hint, "field 'tvBrightKitchenHint'", TextView.class);
    target.tvDineInDiaOptions = Utils.findRequiredViewAsType(source, R.id.layout_dine_in_entry_options, "field 'tvDineInDiaOptions'", TextView.class);
    // These two views are bound only for clicks and have no activity field; the saved view fields
    // are their only reference here.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bright_kitchen_title_row, "method 'onViewClicked'");
    layoutBrightKitchenTitleRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantActivity target = this.target;
    // Reading target into a local before clearing it lets the fields below still be nulled, while
    // a second unbind() fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor placed in the activity, including the two uncast
    // ones.
    target.swipeRefresh = null;
    target.imgLogo = null;
    target.tvMerchantName = null;
    target.tvMerchantPhone = null;
    target.tvOpenTime = null;
    target.mTvSchoolName = null;
    target.tvOpenState = null;
    target.imgMerchantStatus = null;
    target.llIsOpen = null;
    target.rvMerchantImg = null;
    target.tvMerchantDec = null;
    target.rvLicensesImg = null;
    target.layoutLicense = null;
    target.tvLicenses = null;
    target.layoutDineInEntry = null;
    target.tvDineInTag = null;
    target.tvDineInSub = null;
    target.tvDineInUpdateTip = null;
    target.tvDineInPicTip = null;
    target.layoutDineInPics = null;
    target.rvDineInPics = null;
    target.ivDineInPicsEdit = null;
    target.tvDineInVerifyState = null;
    target.tvMclzVerifyState = null;
    target.tvMclzUpdateTip = null;
    target.tvBrightKitchenHint = null;
    target.tvDineInDiaOptions = null;

    // Each listener holds target, so detaching them stops a surviving view from keeping the
    // activity reachable or calling onViewClicked after unbind().
    llIsOpenView.setOnClickListener(null);
    llIsOpenView = null;
    layoutDineInEntryView.setOnClickListener(null);
    layoutDineInEntryView = null;
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    layoutBrightKitchenTitleRowView.setOnClickListener(null);
    layoutBrightKitchenTitleRowView = null;
  }
}
