/*
 * Binds OrderEntity items to rows inflated from item_get_cash_recorder.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.OrderEntity;

import java.util.List;

/**
 * 提现记录列表
 *
 */
public class GetCashListAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    private int themeColor = Color.parseColor("#FD6E12");
    private int blackColor = Color.parseColor("#505050");

    /**
     * The given list is handed to BaseQuickAdapter, which inflates the item_get_cash_recorder
     * layout for every entry.
     */
    public GetCashListAdapter(List<OrderEntity> data) {
        super(R.layout.item_get_cash_recorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        TextView tv_time_data = helper.getView(R.id.tv_time_data);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_money_type = helper.getView(R.id.tv_money_type);
        TextView tv_money_status = helper.getView(R.id.tv_money_status);

    }
}
