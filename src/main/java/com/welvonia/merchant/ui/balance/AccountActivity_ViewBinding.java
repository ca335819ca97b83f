/*
 * Binds AccountActivity's list and refresh views from the layout and routes clicks on the toolbar
 * subtitle to onViewClicked. unbind() clears those fields and the click listener, and it may run
 * only once.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    /**
     * Keeps the clicked view so unbind can remove its listener.
     */
    private View view7f09036e;

    public AccountActivity_ViewBinding(AccountActivity target) {
        // The one-argument form looks up views from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        view7f09036e = view;
        // ButterKnife's debouncing listener ignores a repeat click that follows too closely on the
        // previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.swipeRefresh = null;

        view7f09036e.setOnClickListener(null);
        view7f09036e = null;
    }
}
