/*
 * Looks up the description editor's two lists in the activity and sends taps on the toolbar
 * subtitle to onViewClicked through a debouncing listener. unbind clears those references and
 * removes the listener.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the description editor's lists and its save click. It must be unbound exactly once.
 */
public class DescManagerActivity_ViewBinding implements Unbinder {
    private DescManagerActivity target;

    private View toolbarSubtitleView;

    public DescManagerActivity_ViewBinding(DescManagerActivity target) {
        // The decor view is the search root, so this needs the activity's content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public DescManagerActivity_ViewBinding(final DescManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view is of another type.
        target.mRvDesc = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'mRvDesc'", RecyclerView.class);
        target.mRvDescValue = Utils.findRequiredViewAsType(source, R.id.rv_desc_value, "field 'mRvDescValue'", RecyclerView.class);
        toolbarSubtitleView = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        toolbarSubtitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DescManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call hits the check above.
        this.target = null;

        target.mRvDesc = null;
        target.mRvDescValue = null;

        toolbarSubtitleView.setOnClickListener(null);
        toolbarSubtitleView = null;
    }
}
