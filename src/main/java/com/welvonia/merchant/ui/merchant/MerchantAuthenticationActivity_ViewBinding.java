/*
 * Fills four fields of the authentication activity from a root view: a content layout, a submit
 * control, and an opinion layout with its text. unbind() clears them again, and since no click
 * listeners are set, clearing these fields is all that unbinding does.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class MerchantAuthenticationActivity_ViewBinding implements Unbinder {
  private MerchantAuthenticationActivity target;

  @UiThread
  public MerchantAuthenticationActivity_ViewBinding(MerchantAuthenticationActivity target) {
    // The decor view search root requires the content layout to be set before construction, or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantAuthenticationActivity_ViewBinding(MerchantAuthenticationActivity target,
      View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.layoutCheckOpinion = Utils.findRequiredViewAsType(source, R.id.layout_check_opinion, "field 'layoutCheckOpinion'", LinearLayout.class);
    target.tvCheckOpinion = Utils.findRequiredViewAsType(source, R.id.tv_check_opinion, "field 'tvCheckOpinion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAuthenticationActivity target = this.target;
    // target is nulled first, so a second unbind() throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.btnSubmit = null;
    target.layoutCheckOpinion = null;
    target.tvCheckOpinion = null;
  }
}
