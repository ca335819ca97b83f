/*
 * Wires the withdrawal screen to its layout. It looks up the amount text, the amount input and the
 * name text by id and stores them in the activity's fields. Clicks on three views all go to the
 * activity's single onViewClicked, which receives the clicked view and must tell the three apart
 * by id. The constructor fills the fields and unbind reverses it; the three click views are kept
 * here only so unbind can detach their listeners.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the WeChat withdrawal screen's views and click handlers. It must be unbound exactly once.
 */
public class GetCashActivity2_ViewBinding implements Unbinder {
    private GetCashActivity2 target;

    private View llWeChatView;
    private View tvAllView;
    private View tvSureView;

    public GetCashActivity2_ViewBinding(GetCashActivity2 target) {
        // With no explicit root, views are searched for under the activity window's decor view, so
        // the activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GetCashActivity2_ViewBinding(final GetCashActivity2 target, View source) {
        this.target = target;

        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.tvWeChatName = Utils.findRequiredViewAsType(source, R.id.tv_we_chat_name, "field 'tvWeChatName'", TextView.class);
        // One listener instance serves all three views; it passes the clicked view through so the
        // activity can switch on its id.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        llWeChatView = Utils.findRequiredView(source, R.id.ll_we_chat, "method 'onViewClicked'");
        llWeChatView.setOnClickListener(listener);
        tvAllView = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
        tvAllView.setOnClickListener(listener);
        tvSureView = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        tvSureView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        GetCashActivity2 target = this.target;
        // Clearing target first makes a second unbind fail fast here instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.etMoney = null;
        target.tvWeChatName = null;

        // Listeners are detached so the views no longer call back into the activity after
        // unbinding.
        llWeChatView.setOnClickListener(null);
        llWeChatView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
