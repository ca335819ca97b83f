/*
 * Binds the settings screen's four SwitchView toggles, five clickable rows and two text views to
 * the SettingActivity fields, and routes every click to the single method
 * SettingActivity.onViewClicked(View), which must tell the views apart by id. The constructor
 * looks up each view, casts it, stores it in the target field and keeps a reference to each
 * clickable view. unbind() reverses this once: it clears the target fields, removes the listeners
 * and drops the stored references.
 */
package com.welvonia.merchant.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.welvonia.merchant.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; it is null after unbind(), which is how a second unbind()
   * call is detected.
   */
  private SettingActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind() can remove its listener, including
   * the two rows that have no field on the activity.
   */
  private View view2131297079;

  private View view2131297075;

  private View view2131297077;

  private View view2131297074;

  private View view2131296923;

  private View view2131296926;

  private View view2131296922;

  private View view2131297234;

  private View view2131296925;

  private View view2131296947;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the lookup root, so ids are searched across the whole window, not
    // only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent from the layout; the description text is
    // what appears in that error.
    view = Utils.findRequiredView(source, R.id.switch_view_get_order, "field 'switchViewGetOrder' and method 'onViewClicked'");
    // Throws IllegalStateException if the view is not a SwitchView, so a layout change to another
    // widget type fails at bind time rather than later.
    target.switchViewGetOrder = Utils.castView(view, R.id.switch_view_get_order, "field 'switchViewGetOrder'", SwitchView.class);
    view2131297079 = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables clicking,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_new_order_notice, "field 'switchNewOrderNotice' and method 'onViewClicked'");
    target.switchNewOrderNotice = Utils.castView(view, R.id.switch_new_order_notice, "field 'switchNewOrderNotice'", SwitchView.class);
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_printer_notice, "field 'switchPrinterNotice' and method 'onViewClicked'");
    target.switchPrinterNotice = Utils.castView(view, R.id.switch_printer_notice, "field 'switchPrinterNotice'", SwitchView.class);
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_new_order_3_notice, "field 'switchNewOrder3Notice' and method 'onViewClicked'");
    target.switchNewOrder3Notice = Utils.castView(view, R.id.switch_new_order_3_notice, "field 'switchNewOrder3Notice'", SwitchView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_account_security, "field 'relAccountSecurity' and method 'onViewClicked'");
    target.relAccountSecurity = Utils.castView(view, R.id.rel_account_security, "field 'relAccountSecurity'", RelativeLayout.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_clean_cache, "field 'relCleanCache' and method 'onViewClicked'");
    target.relCleanCache = Utils.castView(view, R.id.rel_clean_cache, "field 'relCleanCache'", RelativeLayout.class);
    view2131296926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view: it gets no listener and no stored reference, so unbind() only has to
    // clear the activity field.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_about_us, "field 'relAboutUs' and method 'onViewClicked'");
    target.relAboutUs = Utils.castView(view, R.id.rel_about_us, "field 'relAboutUs'", RelativeLayout.class);
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onViewClicked'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only row with no activity field; the stored reference below is the only handle
    // unbind() has on it.
    view = Utils.findRequiredView(source, R.id.rel_check_version, "method 'onViewClicked'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_we_chat_notice, "method 'onViewClicked'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here instead of dereferencing the already cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding; later access to
    // them through the activity gives null.
    target.switchViewGetOrder = null;
    target.switchNewOrderNotice = null;
    target.switchPrinterNotice = null;
    target.switchNewOrder3Notice = null;
    target.relAccountSecurity = null;
    target.relCleanCache = null;
    target.tvCacheSize = null;
    target.relAboutUs = null;
    target.tvCurrentVersion = null;
    target.tvExitLogin = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the view
    // tree no longer keeps it alive.
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296926.setOnClickListener(null);
    view2131296926 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
