/*
 * Looks up the attribute editor's container view in the activity and routes clicks on the toolbar
 * subtitle and the add button to the activity's onViewClicked. unbind then undoes each of these
 * steps. Both clicks share one debouncing listener, so the activity tells them apart by view id.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the attribute editor's container and click handlers. It must be unbound exactly once.
 */
public class AttrsManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Once it is null, a second unbind throws.
     */
    private AttrsManagerActivity target;

    private View toolbarSubtitleView;
    private View tvAddAttrsView;

    public AttrsManagerActivity_ViewBinding(AttrsManagerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AttrsManagerActivity_ViewBinding(final AttrsManagerActivity target, View source) {
        this.target = target;

        target.mLlAttrs = Utils.findRequiredViewAsType(source, R.id.ll_attrs, "field 'mLlAttrs'", LinearLayout.class);
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        toolbarSubtitleView = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        toolbarSubtitleView.setOnClickListener(listener);
        tvAddAttrsView = Utils.findRequiredView(source, R.id.tv_add_attrs, "method 'onViewClicked'");
        tvAddAttrsView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        AttrsManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlAttrs = null;

        // The listeners are detached so these views no longer hold the activity through them.
        toolbarSubtitleView.setOnClickListener(null);
        toolbarSubtitleView = null;
        tvAddAttrsView.setOnClickListener(null);
        tvAddAttrsView = null;
    }
}
