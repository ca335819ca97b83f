/*
 * Binds the activity's annotated fields to views found under a root view and routes clicks on the
 * submit view to onSubmit; unbind reverses both. The single-argument constructor uses the window's
 * decor view as the root, so it needs the content view to be set first.
 */
package com.welvonia.merchant.ui.merchant;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.ShapeImageView;

public class BrightKitchenUploadActivity_ViewBinding implements Unbinder {

    private BrightKitchenUploadActivity target;

    private View view7f09046a;

    public BrightKitchenUploadActivity_ViewBinding(BrightKitchenUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the view is missing or has the wrong type; the description string
     * names the field in that error.
     */
    public BrightKitchenUploadActivity_ViewBinding(BrightKitchenUploadActivity target, View source) {
        this.target = target;
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_section_video, "field 'rvVideo'", RecyclerView.class);
        target.rvEnv = Utils.findRequiredViewAsType(source, R.id.rv_section_env, "field 'rvEnv'", RecyclerView.class);
        target.rvCook = Utils.findRequiredViewAsType(source, R.id.rv_section_cook, "field 'rvCook'", RecyclerView.class);
        target.rvCut = Utils.findRequiredViewAsType(source, R.id.rv_section_cut, "field 'rvCut'", RecyclerView.class);
        target.rvPack = Utils.findRequiredViewAsType(source, R.id.rv_section_pack, "field 'rvPack'", RecyclerView.class);
        target.layoutBkStatus = Utils.findRequiredView(source, R.id.layout_bk_status, "field 'layoutBkStatus'");
        target.ivBkLogo = Utils.findRequiredViewAsType(source, R.id.iv_bk_merchant_logo, "field 'ivBkLogo'", ShapeImageView.class);
        target.tvBkMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_bk_merchant_name, "field 'tvBkMerchantName'", TextView.class);
        target.tvBkSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_bk_submit_time, "field 'tvBkSubmitTime'", TextView.class);
        target.tvBkVerifyState = Utils.findRequiredViewAsType(source, R.id.tv_bk_verify_state, "field 'tvBkVerifyState'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmit'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        // The submit view is kept so unbind can detach its click listener.
        view7f09046a = view;
        // The debouncing listener drops repeat clicks that arrive too quickly, so a double tap
        // does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        BrightKitchenUploadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvVideo = null;
        target.rvEnv = null;
        target.rvCook = null;
        target.rvCut = null;
        target.rvPack = null;
        target.layoutBkStatus = null;
        target.ivBkLogo = null;
        target.tvBkMerchantName = null;
        target.tvBkSubmitTime = null;
        target.tvBkVerifyState = null;
        target.tvSubmit = null;

        view7f09046a.setOnClickListener(null);
        view7f09046a = null;
    }
}
