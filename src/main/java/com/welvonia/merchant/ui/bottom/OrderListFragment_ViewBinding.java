/*
 * Finds OrderListFragment's school-selector row, tab layout and view pager by id in the root view
 * and assigns them to the fragment's fields. unbind nulls the same three fields again.
 */
package com.welvonia.merchant.ui.bottom;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvonia.merchant.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment target;

    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.mLLSelectSchool = Utils.findRequiredViewAsType(source, R.id.ll_school_arrow, "field 'mLLSelectSchool'", LinearLayout.class);
        target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        // Clearing this.target before nulling the fields means a second unbind call throws instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLSelectSchool = null;
        target.tlOrder = null;
        target.vpOrder = null;
    }
}
