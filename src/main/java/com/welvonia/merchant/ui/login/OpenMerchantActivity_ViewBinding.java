/*
 * Connects OpenMerchantActivity's annotated fields and its onViewClicked handler to the views in
 * its layout. The constructor looks up each view by id under a source view and stores it in the
 * activity's field. On the six clickable views it sets a debouncing listener that forwards to
 * onViewClicked. Those six views are also kept here, so unbind can detach their listeners and null
 * every field; unbind may run only once per binding.
 */
package com.welvonia.merchant.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class OpenMerchantActivity_ViewBinding implements Unbinder {
  private OpenMerchantActivity target;

  private View tvGetSmsCodeView;

  private View tvCommitView;

  private View relSelectSchoolView;

  private View relSelectShiTangView;

  private View tvXieYiView;

  private View tvPrivateCauseView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public OpenMerchantActivity_ViewBinding(OpenMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMerchantActivity_ViewBinding(final OpenMerchantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or of the wrong type; the description
    // string names the field in that error.
    target.etMerchantName = Utils.findRequiredViewAsType(source, R.id.et_merchant_name, "field 'etMerchantName'", EditText.class);
    target.tvSelectSchool = Utils.findRequiredViewAsType(source, R.id.tv_select_school, "field 'tvSelectSchool'", TextView.class);
    target.tvSelectShiTang = Utils.findRequiredViewAsType(source, R.id.tv_select_shitang, "field 'tvSelectShiTang'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tv_get_sms_code is both a field and a click target, so it is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClicked'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", SuperTextView.class);
    tvGetSmsCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", SuperTextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only carry clicks, so no field of the activity is set for them.
    view = Utils.findRequiredView(source, R.id.rel_select_school, "method 'onViewClicked'");
    relSelectSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_select_shitang, "method 'onViewClicked'");
    relSelectShiTangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xie_yi, "method 'onViewClicked'");
    tvXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_cause, "method 'onViewClicked'");
    tvPrivateCauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenMerchantActivity target = this.target;
    // A second call throws instead of silently passing, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etMerchantName = null;
    target.tvSelectSchool = null;
    target.tvSelectShiTang = null;
    target.etAddress = null;
    target.etName = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvGetSmsCode = null;
    target.etSmsCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.cb = null;
    target.tvCommit = null;

    // Listeners are removed before the references are dropped, since afterwards these views could
    // no longer be reached.
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    relSelectSchoolView.setOnClickListener(null);
    relSelectSchoolView = null;
    relSelectShiTangView.setOnClickListener(null);
    relSelectShiTangView = null;
    tvXieYiView.setOnClickListener(null);
    tvXieYiView = null;
    tvPrivateCauseView.setOnClickListener(null);
    tvPrivateCauseView = null;
  }
}
