/*
 * Looks up the edit screen's views by resource id in a root view, stores them in the activity's
 * fields, and routes clicks on nine of them to the activity's single onViewClicked(View) handler
 * through debouncing listeners. The constructor does every lookup and all the wiring in one pass.
 * unbind() later nulls those activity fields and detaches each listener it set. The two methods
 * share target and the nine saved view fields, so unbind() must follow construction and may run
 * only once, and the views must already exist under source when the constructor runs.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.ShapeImageView;

public class EditMerchantActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, and that null is how a second
   * unbind() is detected.
   */
  private EditMerchantActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the eight view fields below serve
   * the same role for the other clickable views.
   */
  private View ivMerchantBackgroundView;

  private View switchViewGetOrderView;

  private View imgZizhiView;

  private View toolbarSubtitleView;

  private View relLogoView;

  private View relStateView;

  private View relSortView;

  private View relTimeView;

  private View relSendToTimeView;

  @UiThread
  public EditMerchantActivity_ViewBinding(EditMerchantActivity target) {
    // Uses the window's decor view as the search root, so every view in the content layout is
    // reachable; the layout must be set before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMerchantActivity_ViewBinding(final EditMerchantActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field when
    // there is one, saved for unbind(), then given a listener.
    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
    // missing from source or the view is not of the given type.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ShapeImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_merchant_background, "field 'ivMerchantBackground' and method 'onViewClicked'");
    target.ivMerchantBackground = Utils.castView(view, R.id.iv_merchant_background, "field 'ivMerchantBackground'", ImageView.class);
    ivMerchantBackgroundView = view;
    // The listener captures target and passes the clicked view to onViewClicked, so the one
    // handler tells all nine views apart by the view it receives; the debouncing base drops clicks
    // that arrive before its reset, posted to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMerchantName = Utils.findRequiredViewAsType(source, R.id.et_merchant_name, "field 'etMerchantName'", EditText.class);
    target.tvMerchantState = Utils.findRequiredViewAsType(source, R.id.tv_merchant_state, "field 'tvMerchantState'", TextView.class);
    target.tvMerchantSortHint = Utils.findRequiredViewAsType(source, R.id.tv_merchant_sort_hint, "field 'tvMerchantSortHint'", TextView.class);
    target.llMerchantSort = Utils.findRequiredViewAsType(source, R.id.ll_merchant_sort, "field 'llMerchantSort'", LinearLayout.class);
    target.etMerchantPhone = Utils.findRequiredViewAsType(source, R.id.et_merchant_phone, "field 'etMerchantPhone'", EditText.class);
    target.tvMerchantTime = Utils.findRequiredViewAsType(source, R.id.tv_merchant_time, "field 'tvMerchantTime'", TextView.class);
    target.etMerchantPackageFree = Utils.findRequiredViewAsType(source, R.id.et_merchant_package_free, "field 'etMerchantPackageFree'", EditText.class);
    target.etMerchantDistributionFree = Utils.findRequiredViewAsType(source, R.id.et_merchant_distribution_free, "field 'etMerchantDistributionFree'", EditText.class);
    target.etMerchantStartPrice = Utils.findRequiredViewAsType(source, R.id.et_merchant_start_price, "field 'etMerchantStartPrice'", EditText.class);
    target.tvMerchantSendToTime = Utils.findRequiredViewAsType(source, R.id.tv_merchant_send_to_time, "field 'tvMerchantSendToTime'", TextView.class);
    // The switch gets a click listener rather than a change listener, so onViewClicked sees taps
    // on it the same way as taps on the other views.
    view = Utils.findRequiredView(source, R.id.switch_view_get_order, "field 'switchViewGetOrder' and method 'onViewClicked'");
    target.switchViewGetOrder = Utils.castView(view, R.id.switch_view_get_order, "field 'switchViewGetOrder'", SwitchView.class);
    switchViewGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMerchantImg = Utils.findRequiredViewAsType(source, R.id.rv_merchant_img, "field 'rvMerchantImg'", RecyclerView.class);
    target.tvMerchantDec = Utils.findRequiredViewAsType(source, R.id.tv_merchant_dec, "field 'tvMerchantDec'", TextView.class);
    target.etDec = Utils.findRequiredViewAsType(source, R.id.et_dec, "field 'etDec'", EditText.class);
    target.etAnnouncement = Utils.findRequiredViewAsType(source, R.id.et_announcement, "field 'etAnnouncement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_zizhi, "field 'imgZizhi' and method 'onViewClicked'");
    target.imgZizhi = Utils.castView(view, R.id.img_zizhi, "field 'imgZizhi'", ImageView.class);
    imgZizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLicensesImg = Utils.findRequiredViewAsType(source, R.id.rv_licenses_img, "field 'rvLicensesImg'", RecyclerView.class);
    // The toolbar subtitle and the five rel_ rows are bound only for clicks and no activity field
    // receives them, so the saved view fields are their only reference here.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_logo, "method 'onViewClicked'");
    relLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_state, "method 'onViewClicked'");
    relStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sort, "method 'onViewClicked'");
    relSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_time, "method 'onViewClicked'");
    relTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_send_to_time, "method 'onViewClicked'");
    relSendToTimeView = view;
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
    EditMerchantActivity target = this.target;
    // target is copied to a local before this.target is cleared so the fields below can still be
    // nulled, while any later call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree.
    target.imgLogo = null;
    target.ivMerchantBackground = null;
    target.etMerchantName = null;
    target.tvMerchantState = null;
    target.tvMerchantSortHint = null;
    target.llMerchantSort = null;
    target.etMerchantPhone = null;
    target.tvMerchantTime = null;
    target.etMerchantPackageFree = null;
    target.etMerchantDistributionFree = null;
    target.etMerchantStartPrice = null;
    target.tvMerchantSendToTime = null;
    target.switchViewGetOrder = null;
    target.rvMerchantImg = null;
    target.tvMerchantDec = null;
    target.etDec = null;
    target.etAnnouncement = null;
    target.imgZizhi = null;
    target.rvLicensesImg = null;

    // Each listener holds target, so a view that outlives unbind() would otherwise keep the
    // activity reachable and still call onViewClicked.
    ivMerchantBackgroundView.setOnClickListener(null);
    ivMerchantBackgroundView = null;
    switchViewGetOrderView.setOnClickListener(null);
    switchViewGetOrderView = null;
    imgZizhiView.setOnClickListener(null);
    imgZizhiView = null;
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    relLogoView.setOnClickListener(null);
    relLogoView = null;
    relStateView.setOnClickListener(null);
    relStateView = null;
    relSortView.setOnClickListener(null);
    relSortView = null;
    relTimeView.setOnClickListener(null);
    relTimeView = null;
    relSendToTimeView.setOnClickListener(null);
    relSendToTimeView = null;
  }
}
