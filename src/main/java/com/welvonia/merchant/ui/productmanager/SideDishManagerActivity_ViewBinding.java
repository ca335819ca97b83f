/*
 * Looks up the side dish editor's list and name field in the activity. It attaches one debouncing
 * listener to the save, add-row and edit-name views, and each forwards to onViewClicked, which
 * branches on view id. unbind undoes each step.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the side dish editor's views and click handlers. It must be unbound exactly once.
 */
public class SideDishManagerActivity_ViewBinding implements Unbinder {
    private SideDishManagerActivity target;

    /**
     * The three clickable views are kept only so unbind can remove the listener from each.
     */
    private View toolbarSubtitleView;
    private View tvAddSideDishView;
    private View ivEditView;

    public SideDishManagerActivity_ViewBinding(SideDishManagerActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public SideDishManagerActivity_ViewBinding(final SideDishManagerActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field or method, when its id is missing from the
        // layout.
        target.mSideDishes = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mSideDishes'", RecyclerView.class);
        target.mEtSideDish = Utils.findRequiredViewAsType(source, R.id.et_side_dish, "field 'mEtSideDish'", EditText.class);
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        toolbarSubtitleView = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        toolbarSubtitleView.setOnClickListener(listener);
        tvAddSideDishView = Utils.findRequiredView(source, R.id.tv_add_side_dish, "method 'onViewClicked'");
        tvAddSideDishView.setOnClickListener(listener);
        ivEditView = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
        ivEditView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        SideDishManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before the rest means a repeated unbind throws instead of
        // touching views that are already cleared.
        this.target = null;

        target.mSideDishes = null;
        target.mEtSideDish = null;

        toolbarSubtitleView.setOnClickListener(null);
        toolbarSubtitleView = null;
        tvAddSideDishView.setOnClickListener(null);
        tvAddSideDishView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
