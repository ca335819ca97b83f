/*
 * Binds the category screen: its list, its two text fields and the save button, whose click goes
 * to onViewClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the category screen's views and its save click. It must be unbound exactly once.
 */
public class SortManagerActivity_ViewBinding implements Unbinder {
    private SortManagerActivity target;

    /**
     * The same view as mTvSave, kept here so unbind can still remove the listener after clearing
     * the activity's field.
     */
    private View tvSaveView;

    public SortManagerActivity_ViewBinding(SortManagerActivity target) {
        // The decor view is the root of every lookup, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SortManagerActivity_ViewBinding(final SortManagerActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mEtSortName = Utils.findRequiredViewAsType(source, R.id.et_sort_name, "field 'mEtSortName'", EditText.class);
        target.mEtSortNumber = Utils.findRequiredViewAsType(source, R.id.et_sort_number, "field 'mEtSortNumber'", EditText.class);
        // The tv_save view is found once and used twice: it is cast to TextView for mTvSave and
        // given the click listener. If the view is of the wrong type, the cast fails with an
        // exception.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SortManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mEtSortName = null;
        target.mEtSortNumber = null;
        target.mTvSave = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
