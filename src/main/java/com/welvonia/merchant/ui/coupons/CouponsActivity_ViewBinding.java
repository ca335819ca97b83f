/*
 * Looks up the coupon list's swipe layout and recycler view by id, stores them in the activity's
 * fields and clears them again on unbind; no click handlers are attached.
 */
package com.welvonia.merchant.ui.coupons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the coupon list's views by id and clears them on unbind.
 */
public class CouponsActivity_ViewBinding implements Unbinder {
    private CouponsActivity target;

    public CouponsActivity_ViewBinding(CouponsActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponsActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.rv = null;
    }
}
