/*
 * Connects SearchBluetoothActivity's annotated fields and its clicked handler to the inflated
 * layout. The constructor looks up each required view by id and assigns it to the activity field.
 * Clicks on the start, stop and subtitle views go to clicked through debouncing listeners. Those
 * three views are kept so unbind can detach their listeners. unbind also nulls the activity fields
 * and may run only once.
 */
package com.welvonia.merchant.print;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class SearchBluetoothActivity_ViewBinding implements Unbinder {
  private SearchBluetoothActivity target;

  private View viewStartSearch;

  private View viewStopSearch;

  private View viewSubtitle;

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBluetoothActivity_ViewBinding(final SearchBluetoothActivity target, View source) {
    this.target = target;

    View view;
    target.mConnectedList = Utils.findRequiredViewAsType(source, R.id.rv_blue_tooth, "field 'mConnectedList'", RecyclerView.class);
    target.mSearchedList = Utils.findRequiredViewAsType(source, R.id.rv_other_blue_tooth, "field 'mSearchedList'", RecyclerView.class);
    // A required lookup throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_start_search, "field 'mStartSearch' and method 'clicked'");
    target.mStartSearch = Utils.castView(view, R.id.tv_start_search, "field 'mStartSearch'", TextView.class);
    viewStartSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_search, "field 'mStopSearch' and method 'clicked'");
    target.mStopSearch = Utils.castView(view, R.id.tv_stop_search, "field 'mStopSearch'", TextView.class);
    viewStopSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_blue_tooth_status, "field 'mTvStatus'", TextView.class);
    // The subtitle is bound only for clicks; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'clicked'");
    viewSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectedList = null;
    target.mSearchedList = null;
    target.mStartSearch = null;
    target.mStopSearch = null;
    target.mTvStatus = null;

    viewStartSearch.setOnClickListener(null);
    viewStartSearch = null;
    viewStopSearch.setOnClickListener(null);
    viewStopSearch = null;
    viewSubtitle.setOnClickListener(null);
    viewSubtitle = null;
  }
}
