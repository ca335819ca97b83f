/*
 * Connects StandardsManagerActivity's annotated fields and click handler to its views. The
 * constructor looks up the RecyclerView and EditText by id and stores them into the activity's
 * fields. It also routes clicks on three views to onViewClicked through debouncing listeners. It
 * must run after the layout is set; unbind reverses it and may be called only once.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class StandardsManagerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private StandardsManagerActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View toolbarSubtitleView;
    private View tvAddStandardsView;
    private View ivEditView;

    public StandardsManagerActivity_ViewBinding(StandardsManagerActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public StandardsManagerActivity_ViewBinding(final StandardsManagerActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type; the description string names the
        // field in that error.
        target.mStandards = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mStandards'", RecyclerView.class);
        target.mEtStandard = Utils.findRequiredViewAsType(source, R.id.et_standard, "field 'mEtStandard'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        toolbarSubtitleView = view;
        // The debouncing listener drops clicks that come in right after a handled one, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_standards, "method 'onViewClicked'");
        tvAddStandardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StandardsManagerActivity target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStandards = null;
        target.mEtStandard = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        toolbarSubtitleView.setOnClickListener(null);
        toolbarSubtitleView = null;
        tvAddStandardsView.setOnClickListener(null);
        tvAddStandardsView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
