/*
 * Connects the goods picker's list, selection count and confirm button to the activity's fields
 * and its onViewClicked handler. unbind clears the fields, detaches the click listener and throws
 * if called a second time.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the goods picker's views and its confirm click. It must be unbound exactly once.
 */
public class DiscountSelectGoodsActivity_ViewBinding implements Unbinder {
    private DiscountSelectGoodsActivity target;

    private View tvConfirmView;

    public DiscountSelectGoodsActivity_ViewBinding(DiscountSelectGoodsActivity target) {
        // Uses the window's decor view as the root in which the views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public DiscountSelectGoodsActivity_ViewBinding(final DiscountSelectGoodsActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvSelCount = Utils.findRequiredViewAsType(source, R.id.tv_sel_count, "field 'tvSelCount'", TextView.class);
        // Kept in a field so unbind can detach the listener it sets.
        tvConfirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        // A debouncing listener ignores rapid repeat taps.
        tvConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DiscountSelectGoodsActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvSelCount = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
