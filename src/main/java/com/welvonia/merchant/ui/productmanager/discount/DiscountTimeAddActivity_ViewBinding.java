/*
 * ButterKnife binder that fills DiscountTimeAddActivity's four annotated view fields from the
 * layout and clears them again on unbind.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class DiscountTimeAddActivity_ViewBinding implements Unbinder {
    private DiscountTimeAddActivity target;

    public DiscountTimeAddActivity_ViewBinding(DiscountTimeAddActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DiscountTimeAddActivity_ViewBinding(DiscountTimeAddActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or its view has
        // another type.
        target.rvSelWeek = Utils.findRequiredViewAsType(source, R.id.rv_sel_week_school_open_time_add, "field 'rvSelWeek'", RecyclerView.class);
        target.rvSetTime = Utils.findRequiredViewAsType(source, R.id.rv_set_time_school_open_time_add, "field 'rvSetTime'", RecyclerView.class);
        target.ivAddTime = Utils.findRequiredViewAsType(source, R.id.iv_set_time_school_open_time_add, "field 'ivAddTime'", ImageView.class);
        target.tvAddOk = Utils.findRequiredViewAsType(source, R.id.tv_school_open_time_add_ok, "field 'tvAddOk'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscountTimeAddActivity target = this.target;
        // A second unbind throws; the target is dropped before the fields are nulled, so the
        // binder no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelWeek = null;
        target.rvSetTime = null;
        target.ivAddTime = null;
        target.tvAddOk = null;
    }
}
