/*
 * Wires MerchantOpenTimeActivity's list and refresh views into its fields and sends toolbar
 * subtitle taps to onViewClicked. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches any given root. Each view must exist there, or the required
 * lookup throws.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class MerchantOpenTimeActivity_ViewBinding implements Unbinder {
  private MerchantOpenTimeActivity target;

  /**
   * The activity has no field for this view, so it is kept here only so unbind can detach its
   * click listener.
   */
  private View viewToolbarSubtitle;

  public MerchantOpenTimeActivity_ViewBinding(MerchantOpenTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantOpenTimeActivity_ViewBinding(final MerchantOpenTimeActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    viewToolbarSubtitle = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantOpenTimeActivity target = this.target;
    // A second unbind throws here instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefresh = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;
  }
}
