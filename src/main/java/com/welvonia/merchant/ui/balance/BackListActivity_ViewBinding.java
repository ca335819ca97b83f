/*
 * Binds BackListActivity's list and refresh views from the layout. unbind() clears both fields and
 * may run only once.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class BackListActivity_ViewBinding implements Unbinder {
    private BackListActivity target;

    public BackListActivity_ViewBinding(BackListActivity target) {
        // The one-argument form looks up views from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BackListActivity_ViewBinding(BackListActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BackListActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.swipeRefresh = null;
    }
}
