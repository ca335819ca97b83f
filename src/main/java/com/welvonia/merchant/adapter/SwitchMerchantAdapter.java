/*
 * Lists merchant accounts as cards and marks the one whose merchant id matches the id that
 * UserHelper returns, with a different card background and a plain "current shop" label. Every
 * other card gets a "switch shop" button. That button finishes all activities tracked by
 * ActivityHelper and then starts LoginActivity with that account's mobile, password and a true
 * flag.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.LoginRegisterEntity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

public class SwitchMerchantAdapter extends BaseQuickAdapter<LoginRegisterEntity, BaseViewHolder> {

    /**
     * Only the layout is given here, so rows come from data set on the adapter later.
     */
    public SwitchMerchantAdapter() {
        super(R.layout.item_switch_merchant);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoginRegisterEntity item) {
        ImageView ivLogo = baseViewHolder.getView(R.id.iv_logo);
        ImageLoaderV4.getInstance().displayImageByNet(mContext, item.getMerchantLogo(), ivLogo, R.mipmap.ic_switch_merchant_logo, new CenterCrop());
        baseViewHolder.setText(R.id.tv_name, item.getMerchantName())
                .setText(R.id.tv_mobile, item.getMobile())
                .setText(R.id.tv_school, item.getSchoolName());

        // The stored id is the receiver of equals, so it must not be null when a row binds; ids
        // are compared by value.
        boolean isCur = UserHelper.getInstance().getMerchantId(mContext).equals(item.getMerchantId());
        baseViewHolder.setBackgroundRes(R.id.layout_merchant, isCur ? R.drawable.shape_f5db7e_16dp_corner : R.drawable.shape_white_16dp_corner);

        TextView tvBtn = baseViewHolder.getView(R.id.tv_btn);
        tvBtn.setText(isCur ? "当前店铺" : "切换店铺");
        tvBtn.setTextColor(Color.parseColor(isCur ? "#666666" : "#FFFFFF"));
        // The current shop's button drops its background so it reads as a label, while the other
        // buttons get the rounded button shape.
        if (isCur) {
            tvBtn.setBackground(null);
        } else {
            tvBtn.setBackgroundResource(R.drawable.shape_8dp_51bef6_bg);
        }

        tvBtn.setOnClickListener(v -> {
            // Tapping the current shop's button does nothing.
            if (!isCur) {

                // Activities are finished before the login screen is started, so the new screen is
                // not among those closed.
                ActivityHelper.getInstance().finishAllActivity();
                LoginActivity.startActivity(mContext, item.getMobile(), item.getPassword(), true);
            }
        });

    }
}
