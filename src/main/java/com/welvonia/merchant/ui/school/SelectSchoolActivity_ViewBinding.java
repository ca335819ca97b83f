/*
 * Binds SelectSchoolActivity's views. Nine views are stored in the activity's fields. Four views
 * (the toolbar, its subtitle, the review-location text and the current-school row) send their
 * clicks to the same onViewClicked(View), which receives the clicked view so it can tell them
 * apart. Each clickable view is also held in a field here so that unbind can remove its listener.
 * unbind then nulls every field and listener.
 */
package com.welvonia.merchant.ui.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.view.SearchEditText;

public class SelectSchoolActivity_ViewBinding implements Unbinder {
    private SelectSchoolActivity target;

    private View view7f09036c;
    private View view7f09036e;
    private View view7f090442;
    private View view7f09029f;

    public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target) {
        // Searches the window's decor view, under which the activity's content layout sits.
        this(target, target.getWindow().getDecorView());
    }

    public SelectSchoolActivity_ViewBinding(final SelectSchoolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used where one view needs both a field and a
        // click listener. The description string goes into the exception if the id is missing or
        // the view has another type.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onViewClicked'");
        target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view7f09036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
        target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        view7f09036e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These are plain field bindings, where findRequiredViewAsType looks up and casts the view
        // in one step.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchEditText.class);
        target.tvCurrentSchool = Utils.findRequiredViewAsType(source, R.id.tv_current_school, "field 'tvCurrentSchool'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_review_location, "field 'tvReviewLocation' and method 'onViewClicked'");
        target.tvReviewLocation = Utils.castView(view, R.id.tv_review_location, "field 'tvReviewLocation'", TextView.class);
        view7f090442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNearSchool = Utils.findRequiredViewAsType(source, R.id.ll_near_school, "field 'llNearSchool'", LinearLayout.class);
        target.rvSchoolList = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'rvSchoolList'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // This row gets a listener but no activity field, so the reference kept in this class is
        // the only one unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.rel_current_school, "method 'onViewClicked'");
        view7f09029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectSchoolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        target.mToolbar = null;
        target.toolbarSubtitle = null;
        target.etSearch = null;
        target.tvCurrentSchool = null;
        target.tvReviewLocation = null;
        target.llNearSchool = null;
        target.rvSchoolList = null;
        target.tvNoData = null;
        target.swipeRefresh = null;

        // Each stored clickable view drops its listener. The anonymous listener captures target,
        // so leaving it in place would keep the activity reachable from the view.
        view7f09036c.setOnClickListener(null);
        view7f09036c = null;
        view7f09036e.setOnClickListener(null);
        view7f09036e = null;
        view7f090442.setOnClickListener(null);
        view7f090442 = null;
        view7f09029f.setOnClickListener(null);
        view7f09029f = null;
    }
}
