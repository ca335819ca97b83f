/*
 * Binds an AddOpenTimeActivity's views: two TextViews and two LinearLayouts go into activity
 * fields, and the start-time row, end-time row and toolbar subtitle each get a debounced click
 * listener that forwards the clicked view to the activity's onViewClicked. The three clickable
 * views are also kept here so unbind can detach their listeners.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class AddOpenTimeActivity_ViewBinding implements Unbinder {
  private AddOpenTimeActivity target;

  private View llStartTimeView;

  private View llEndTimeView;

  private View toolbarSubtitleView;

  public AddOpenTimeActivity_ViewBinding(AddOpenTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddOpenTimeActivity_ViewBinding(final AddOpenTimeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; findRequiredView throws if the id is absent from source.
    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The subtitle only gets a listener and is stored nowhere on the activity, so this binding's
    // own field is the only handle for detaching it later.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddOpenTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;

    // Removing each listener drops the anonymous listener, and with it that listener's reference
    // to the activity, from the view.
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
  }
}
