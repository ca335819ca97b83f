/*
 * Binds the five view fields of OrderMagSearchActivity by looking up each required id in a source
 * view and casting it to the field's type. A missing id or a wrong view type makes the lookup
 * throw. unbind nulls those fields and the stored target, and a second call throws
 * IllegalStateException because the target is already null.
 */
package com.welvonia.merchant.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvonia.merchant.R;

public class OrderMagSearchActivity_ViewBinding implements Unbinder {
    private OrderMagSearchActivity target;

    /**
     * Searches the window decor view, so the activity's content view must be set before binding.
     */
    public OrderMagSearchActivity_ViewBinding(OrderMagSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderMagSearchActivity_ViewBinding(OrderMagSearchActivity target, View source) {
        this.target = target;

        target.etTodayNum = Utils.findRequiredViewAsType(source, R.id.et_today_num, "field 'etTodayNum'", EditText.class);
        target.etTodayPhone = Utils.findRequiredViewAsType(source, R.id.et_today_phone, "field 'etTodayPhone'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderMagSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTodayNum = null;
        target.etTodayPhone = null;
        target.tvSearch = null;
        target.tlOrder = null;
        target.vpOrder = null;
    }
}
