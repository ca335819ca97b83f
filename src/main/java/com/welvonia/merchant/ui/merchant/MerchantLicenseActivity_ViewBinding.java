/*
 * Connects MerchantLicenseActivity to its layout. It finds seven required views and assigns them
 * to the activity's fields. The two licence images and the submit button get debouncing listeners
 * that each call onViewClicked with the tapped view, which the activity tells apart by id. unbind
 * nulls the fields, removes the three listeners and throws if called twice.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.view.LicenseGroupView;

public class MerchantLicenseActivity_ViewBinding implements Unbinder {
  private MerchantLicenseActivity target;

  /**
   * The three clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewIvBusinessLicense;

  private View viewIvFoodLicense;

  private View viewTvSubmit;

  public MerchantLicenseActivity_ViewBinding(MerchantLicenseActivity target) {
    // Looks up every view from the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantLicenseActivity_ViewBinding(final MerchantLicenseActivity target, View source) {
    this.target = target;

    View view;
    target.tvLicenseTip = Utils.findRequiredViewAsType(source, R.id.tv_license_tip, "field 'tvLicenseTip'", TextView.class);
    target.tvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onViewClicked'");
    target.ivBusinessLicense = Utils.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    viewIvBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The group views need no listener; they are only assigned.
    target.groupBusinessLicense = Utils.findRequiredViewAsType(source, R.id.group_business_license, "field 'groupBusinessLicense'", LicenseGroupView.class);
    view = Utils.findRequiredView(source, R.id.iv_food_license, "field 'ivFoodLicense' and method 'onViewClicked'");
    target.ivFoodLicense = Utils.castView(view, R.id.iv_food_license, "field 'ivFoodLicense'", ImageView.class);
    viewIvFoodLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupFoodLicense = Utils.findRequiredViewAsType(source, R.id.group_food_license, "field 'groupFoodLicense'", LicenseGroupView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantLicenseActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicenseTip = null;
    target.tvCheckState = null;
    target.ivBusinessLicense = null;
    target.groupBusinessLicense = null;
    target.ivFoodLicense = null;
    target.groupFoodLicense = null;
    target.tvSubmit = null;

    viewIvBusinessLicense.setOnClickListener(null);
    viewIvBusinessLicense = null;
    viewIvFoodLicense.setOnClickListener(null);
    viewIvFoodLicense = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
