/*
 * Looks up the refresh layout and list by id into the activity's fields. Taps on tv_batch_delivery
 * go to onViewClicked along with the tapped view. unbind drops the target, nulls both fields and
 * removes the click listener. The one-argument form searches the window's decor view, so the
 * content view must already be set.
 */
package com.welvonia.merchant.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the building order list's views and its delivery click. It must be unbound exactly once.
 */
public class HouseDeliverOrderActivity_ViewBinding implements Unbinder {
    private HouseDeliverOrderActivity target;

    /**
     * The activity has no field for this view; it is held only so unbind can clear its listener.
     */
    private View tvBatchDeliveryView;

    public HouseDeliverOrderActivity_ViewBinding(HouseDeliverOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseDeliverOrderActivity_ViewBinding(final HouseDeliverOrderActivity target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        tvBatchDeliveryView = Utils.findRequiredView(source, R.id.tv_batch_delivery, "method 'onViewClicked'");
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // which limits stacked confirm dialogs.
        tvBatchDeliveryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HouseDeliverOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.rv = null;

        // Removing the listener releases the anonymous class's hold on the activity.
        tvBatchDeliveryView.setOnClickListener(null);
        tvBatchDeliveryView = null;
    }
}
