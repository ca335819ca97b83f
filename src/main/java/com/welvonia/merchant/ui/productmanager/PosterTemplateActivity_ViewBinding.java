/*
 * Binds PosterTemplateActivity's web view and progress bar from a root view; unbind clears both
 * fields once and throws if called again.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welvonia.merchant.R;

public class PosterTemplateActivity_ViewBinding implements Unbinder {
  private PosterTemplateActivity target;

  public PosterTemplateActivity_ViewBinding(PosterTemplateActivity target) {
    // The decor view serves as the lookup root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PosterTemplateActivity_ViewBinding(PosterTemplateActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PosterTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.myProgressBar = null;
  }
}
