/*
 * Binds the guide screen's pager and start button by id into the activity's fields and sends taps
 * on the button to onViewClicked; unbind undoes both.
 */
package com.welvonia.merchant.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class AppGuideActivity_ViewBinding implements Unbinder {
  private AppGuideActivity target;

  private View viewTvStartUse;

  public AppGuideActivity_ViewBinding(AppGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppGuideActivity_ViewBinding(final AppGuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    // The button view is looked up once and used both for the field, after a type check, and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_start_use, "field 'tvStartUse' and method 'onViewClicked'");
    target.tvStartUse = Utils.castView(view, R.id.tv_start_use, "field 'tvStartUse'", TextView.class);
    // Kept only so unbind can detach the listener after the activity's field has been cleared.
    viewTvStartUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AppGuideActivity target = this.target;
    // target is set to null first, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.tvStartUse = null;

    viewTvStartUse.setOnClickListener(null);
    viewTvStartUse = null;
  }
}
