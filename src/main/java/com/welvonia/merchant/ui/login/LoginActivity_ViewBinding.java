/*
 * Binds LoginActivity to its layout: each view is looked up by id in a source view and cast to the
 * field's type. Seven of them get debouncing click listeners that all call onViewClicked.
 * References to those seven views are kept so that unbind can clear the activity's fields and
 * detach every listener. unbind may run only once.
 */
package com.welvonia.merchant.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;
import com.welvonia.merchant.view.MyEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each of these view fields holds a clickable view so unbind can detach its listener;
   * toolbar_subtitle, tv_xie_yi and tv_private_cause have no activity field and are referenced
   * only here.
   */
  private View view2131297134;

  private View view2131296390;

  private View view2131297238;

  private View view2131297204;

  private View view2131297432;

  private View view2131297420;

  private View view2131297329;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is absent or the view is not a MyEditText, so a layout
    // change fails at binding time rather than later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.cb, "field 'cb' and method 'onViewClicked'");
    target.cb = Utils.castView(view, R.id.cb, "field 'cb'", CheckBox.class);
    view2131297134 = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a double tap on commit does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.llCbCheck = Utils.findRequiredViewAsType(source, R.id.ll_cb_check, "field 'llCbCheck'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view2131297238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", SuperTextView.class);
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'onViewClicked'");
    target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound for a method only get a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xie_yi, "method 'onViewClicked'");
    view2131297420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_cause, "method 'onViewClicked'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to its views.
    target.etPhone = null;
    target.etPassword = null;
    target.cb = null;
    target.cbAgreement = null;
    target.llCbCheck = null;
    target.tvForgetPassword = null;
    target.tvCommit = null;
    target.tv_url = null;

    // Detaching each listener removes the views' references back to the activity.
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297238.setOnClickListener(null);
    view2131297238 = null;
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
  }
}
