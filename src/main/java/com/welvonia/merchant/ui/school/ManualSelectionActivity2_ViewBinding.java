package com.welvonia.merchant.ui.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.view.SearchEditText;

/**
 * Connects ManualSelectionActivity2's annotated view fields and its toolbar-title click handler to
 * views under a root, and undoes both in unbind. The one-argument constructor uses the window's
 * decor view as root, so the content view must already be set. Each lookup throws if the id is
 * absent or the view has another type. unbind may run only once, and after it the target's view
 * fields are null.
 */
public class ManualSelectionActivity2_ViewBinding implements Unbinder {
  private ManualSelectionActivity2 target;

  /**
   * Kept so unbind can detach the click listener from the toolbar title view.
   */
  private View view7f090370;

  public ManualSelectionActivity2_ViewBinding(ManualSelectionActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualSelectionActivity2_ViewBinding(final ManualSelectionActivity2 target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchEditText.class);
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategoryList'", RecyclerView.class);
    target.rvSchoolList = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'rvSchoolList'", RecyclerView.class);
    target.tvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNearSchool = Utils.findRequiredViewAsType(source, R.id.ll_manual_school, "field 'llNearSchool'", LinearLayout.class);
    target.rvSearchSchoolList = Utils.findRequiredViewAsType(source, R.id.rv_search_school_list, "field 'rvSearchSchoolList'", RecyclerView.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tvNoData2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onViewClicked'");
    view7f090370 = view;
    // DebouncingOnClickListener suppresses a second click arriving in quick succession, so one
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ManualSelectionActivity2 target = this.target;
    // Nulling target first makes a second call fail here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvCategoryList = null;
    target.rvSchoolList = null;
    target.tvStickyHeaderView = null;
    target.tvNoData = null;
    target.llNearSchool = null;
    target.rvSearchSchoolList = null;
    target.tvNoData2 = null;

    // Removing the listener drops its reference to the activity held through target.
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
  }
}
