/*
 * Binds AddAccountActivity's tab strip and pager from the layout. unbind() clears both fields and
 * may run only once.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.MyViewPager;

public class AddAccountActivity_ViewBinding implements Unbinder {
    private AddAccountActivity target;

    public AddAccountActivity_ViewBinding(AddAccountActivity target) {
        // The one-argument form looks up views from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
        this.target = target;

        target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", MyViewPager.class);
    }

    @Override
    public void unbind() {
        AddAccountActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlOrder = null;
        target.vpOrder = null;
    }
}
