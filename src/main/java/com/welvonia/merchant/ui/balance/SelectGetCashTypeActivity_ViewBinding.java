/*
 * Binds the withdrawal-type screen's views from a source view tree into fields on
 * SelectGetCashTypeActivity and sends clicks on five of those views to the activity's single
 * onViewClicked handler, which tells them apart by view id. The constructor does all lookups and
 * listener setup at once. unbind later clears the activity's fields and detaches every listener,
 * and may be called only once.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class SelectGetCashTypeActivity_ViewBinding implements Unbinder {
  private SelectGetCashTypeActivity target;

  /**
   * The clickable views are kept here as well as on the activity so that unbind can remove their
   * listeners, including tv_sure, which has no field on the activity.
   */
  private View cbAlipayView;

  private View llAlipayView;

  private View cbWeChatView;

  private View llWeChatView;

  private View tvSureView;

  public SelectGetCashTypeActivity_ViewBinding(SelectGetCashTypeActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set on the
    // activity; findRequiredView throws if an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectGetCashTypeActivity_ViewBinding(final SelectGetCashTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onViewClicked'");
    target.cbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    cbAlipayView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so
    // onViewClicked does not run twice for one double-tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_we_chat, "field 'cbWeChat' and method 'onViewClicked'");
    target.cbWeChat = Utils.castView(view, R.id.cb_we_chat, "field 'cbWeChat'", CheckBox.class);
    cbWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_we_chat, "field 'llWeChat' and method 'onViewClicked'");
    target.llWeChat = Utils.castView(view, R.id.ll_we_chat, "field 'llWeChat'", LinearLayout.class);
    llWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_sure is bound only for its click, so nothing is stored on the activity for it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectGetCashTypeActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.cbAlipay = null;
    target.llAlipay = null;
    target.cbWeChat = null;
    target.llWeChat = null;

    // Clearing the listeners removes the views' references to the activity held through the
    // anonymous listeners.
    cbAlipayView.setOnClickListener(null);
    cbAlipayView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    cbWeChatView.setOnClickListener(null);
    cbWeChatView = null;
    llWeChatView.setOnClickListener(null);
    llWeChatView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
