/*
 * Renders balance history entries as rows with title, creation time, amount text and arrival
 * status. The amount's text color depends only on the server-formatted string, not on any numeric
 * value.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.BalanceEntity;

import java.util.List;

public class BalanceListAdapter extends BaseQuickAdapter<BalanceEntity.ListBean, BaseViewHolder> {
    /**
     * Used for amounts whose text contains "+"; blackColor covers every other amount.
     */
    private int themeColor = Color.parseColor("#FD6E12");
    private int blackColor = Color.parseColor("#505050");

    public BalanceListAdapter(List<BalanceEntity.ListBean> data) {
        super(R.layout.item_balance_detail, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BalanceEntity.ListBean item) {
        TextView tvTitle = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvNumber = helper.getView(R.id.tv_money_type);
        TextView tvStatus = helper.getView(R.id.tv_money_status);
        tvTitle.setText(item.getTitle());
        tvTime.setText(item.getCreateTime());
        tvNumber.setText(item.getMoneyDesc());
        // Looks for "+" anywhere in the text, so "+12.00" gets themeColor while "-5.00" or "12.00"
        // get blackColor.
        if (item.getMoneyDesc().contains("+")) {
            tvNumber.setTextColor(themeColor);
        } else {
            tvNumber.setTextColor(blackColor);
        }
        tvStatus.setText(item.getArriveStatus());

    }
}
