/*
 * Binds AlipayFragment's two inputs and submit view from the given root view and routes submit
 * clicks to onViewClicked. unbind() clears the fields and the listener and may run only once.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class AlipayFragment_ViewBinding implements Unbinder {
    private AlipayFragment target;

    /**
     * Kept so unbind can detach the submit listener.
     */
    private View view7f0903b4;

    public AlipayFragment_ViewBinding(final AlipayFragment target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
        // The same view serves as both the tvCommit field and the click target, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        // Fails if the view with id tv_commit is not a SuperTextView.
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", SuperTextView.class);
        view7f0903b4 = view;
        // ButterKnife's debouncing listener ignores a quick second tap, which keeps one press from
        // submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AlipayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw.
        this.target = null;

        target.etName = null;
        target.etAlipayAccount = null;
        target.tvCommit = null;

        view7f0903b4.setOnClickListener(null);
        view7f0903b4 = null;
    }
}
