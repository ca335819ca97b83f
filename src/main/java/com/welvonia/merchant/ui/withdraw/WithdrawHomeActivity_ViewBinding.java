/*
 * Binds WithdrawHomeActivity's annotated fields and its onViewClicked handler to views in its
 * layout. The constructor looks up each view by id, assigns the field ones to the activity, and
 * gives each clickable one a debouncing listener that forwards to onViewClicked. Clickable views
 * are kept in fields so unbind can detach their listeners. unbind may run only once; a second call
 * throws.
 */
package com.welvonia.merchant.ui.withdraw;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class WithdrawHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null to record that bindings are
   * cleared.
   */
  private WithdrawHomeActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; their names are the
   * numeric resource ids.
   */
  private View view2131297521;

  private View view2131297511;

  private View view2131297512;

  private View view2131297514;

  private View view2131297510;

  private View view2131297515;

  private View view2131297134;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  public WithdrawHomeActivity_ViewBinding(WithdrawHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from the layout, or of the wrong view type, makes the lookup throw at bind
   * time.
   */
  public WithdrawHomeActivity_ViewBinding(final WithdrawHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalAsset = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_total_asset, "field 'tvTotalAsset'", TextView.class);
    target.tvUnWithdrawAsset = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_unwithdraw, "field 'tvUnWithdrawAsset'", TextView.class);
    target.tvWxAsset = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_wx_asset, "field 'tvWxAsset'", TextView.class);
    target.tvBankCardBalance = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_bank_card_balance, "field 'tvBankCardBalance'", TextView.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_bank_type, "field 'tvBankType'", TextView.class);
    target.tvBankMaxAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_home_tv_max_amount, "field 'tvBankMaxAmount'", TextView.class);
    target.etBankAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_home_et_amount, "field 'etBankAmount'", EditText.class);
    // The submit view is both a field and a click target, so it is found once, cast for the field,
    // and also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.withdraw_home_tv_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.withdraw_home_tv_submit, "field 'btnSubmit'", TextView.class);
    view2131297521 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.withdraw_home_web_rule, "field 'webView'", WebView.class);
    // This view and those after it are bound only for clicks and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.withdraw_home_layout_total_asset, "method 'onViewClicked'");
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_home_layout_unwithdraw_asset, "method 'onViewClicked'");
    view2131297512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_home_layout_wx_asset, "method 'onViewClicked'");
    view2131297514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_home_layout_card, "method 'onViewClicked'");
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_home_tv_all_amount, "method 'onViewClicked'");
    view2131297515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the method clear the instance field and still reset
    // the activity's fields.
    WithdrawHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAsset = null;
    target.tvUnWithdrawAsset = null;
    target.tvWxAsset = null;
    target.tvBankCardBalance = null;
    target.tvBankCardNo = null;
    target.tvBankType = null;
    target.tvBankMaxAmount = null;
    target.etBankAmount = null;
    target.btnSubmit = null;
    target.webView = null;

    // Listeners are cleared before the references are dropped, so a stray click cannot reach the
    // activity afterwards.
    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131297514.setOnClickListener(null);
    view2131297514 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131297515.setOnClickListener(null);
    view2131297515 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
  }
}
