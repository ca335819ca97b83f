/*
 * Binds each withdrawal or balance record to a detail row showing its title, creation time, amount
 * text and arrival status, and colours the amount by its sign.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.WithDrawListEntity;

import java.util.List;

public class WithDrawListAdapter extends BaseQuickAdapter<WithDrawListEntity.ListBean, BaseViewHolder> {

    /**
     * Both colours are parsed once per adapter instead of on every bind.
     */
    private int themeColor = Color.parseColor("#FD6E12");
    private int blackColor = Color.parseColor("#505050");

    public WithDrawListAdapter(List<WithDrawListEntity.ListBean> data) {
        super(R.layout.item_balance_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithDrawListEntity.ListBean item) {
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        TextView tvMoneyType = baseViewHolder.getView(R.id.tv_money_type);
        TextView tvMoneyStatus = baseViewHolder.getView(R.id.tv_money_status);
        tvName.setText(item.getTitle());
        tvTime.setText(item.getCreateTime());
        tvMoneyType.setText(item.getMoneyDesc());
        // Amount text that contains a plus sign, such as "+50.00", gets themeColor; anything else,
        // such as "-20.00", gets blackColor. If getMoneyDesc returns null, the contains call
        // throws.
        if (item.getMoneyDesc().contains("+")) {
            tvMoneyType.setTextColor(themeColor);
        } else {
            tvMoneyType.setTextColor(blackColor);
        }
        tvMoneyStatus.setText(item.getArriveStatus());
    }
}
