/*
 * Connects BalanceActivity's annotated fields and click handler to the views in its layout, and
 * detaches them later. The constructor looks up each view by id and fails at once if one is
 * missing or has the wrong type. Clicks on the history row and the withdraw button are routed to
 * onViewClicked. unbind reverses all of this and may run only once, because target is null after
 * the first call.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.view.MyRecyclerView;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  /**
   * Kept only so that unbind can remove the history row's click listener.
   */
  private View view7f0902a1;

  /**
   * Kept for the same reason for the withdraw button, which has no field on the activity.
   */
  private View view7f0903da;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    target.tvAccountToMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_to_money, "field 'tvAccountToMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_history_detail, "field 'relHistoryDetail' and method 'onViewClicked'");
    target.relHistoryDetail = Utils.castView(view, R.id.rel_history_detail, "field 'relHistoryDetail'", RelativeLayout.class);
    view7f0902a1 = view;
    // A debounced listener, so a rapid second tap arriving before the first is handled does not
    // call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_money, "method 'onViewClicked'");
    view7f0903da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.tvUserMoney = null;
    target.tvAccountToMoney = null;
    target.relHistoryDetail = null;
    target.rvList = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
  }
}
