/*
 * Binds each time-range rule to a row of two tappable times and a delete button. Tapping a time
 * opens pickTime at that row's current value, and the picked value is written into the rule and
 * the row's text together, so the list data matches what is shown.
 */
package com.welvonia.merchant.adapter;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DiscountRuleEntity;

import java.util.List;

/**
 * Time ranges of a discount time: each row picks a start and an end time ("HH:mm") into its rule.
 * Rows after the first can be deleted.
 */
public class DiscountAddSetTimesAdapter extends BaseQuickAdapter<DiscountRuleEntity, BaseViewHolder> {

    public DiscountAddSetTimesAdapter(List<DiscountRuleEntity> data) {
        super(R.layout.item_discount_add_set_times, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountRuleEntity item) {
        TextView tvStart = helper.getView(R.id.tv_set_time_start);
        TextView tvEnd = helper.getView(R.id.tv_set_time_end);
        TextView tvDel = helper.getView(R.id.tv_set_time_del);

        tvStart.setText(item.getStartTime());
        tvEnd.setText(item.getEndTime());

        tvStart.setOnClickListener(v -> pickTime(item.getStartTime(), time -> {
            item.setStartTime(time);
            tvStart.setText(time);
        }));
        tvEnd.setOnClickListener(v -> pickTime(item.getEndTime(), time -> {
            item.setEndTime(time);
            tvEnd.setText(time);
        }));

        // The first row has no delete button, so it cannot be removed from here.
        tvDel.setVisibility(helper.getAdapterPosition() > 0 ? View.VISIBLE : View.GONE);
        tvDel.setOnClickListener(v -> {
            // The position is read at click time because deletions shift the rows below; the > 0
            // check also rejects NO_POSITION (-1).
            int position = helper.getAdapterPosition();
            if (position > 0) {
                remove(position);
            }
        });
    }

    /**
     * Opens a 24-hour time dialog starting at the current value ("HH:mm"), or at 00:00 when there
     * is none.
     */
    private void pickTime(String current, OnTimePicked onTimePicked) {
        int hour = 0;
        int minute = 0;
        // For "08:30" the dialog opens at 8 and 30; a value without a colon opens at 00:00.
        if (!TextUtils.isEmpty(current) && current.contains(":")) {
            String[] parts = current.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        }
        // The picked time is zero-padded, so hour 9 and minute 5 give "09:05".
        new TimePickerDialog(mContext, (view, hourOfDay, min) ->
                onTimePicked.onPicked(String.format("%02d:%02d", hourOfDay, min)), hour, minute, true).show();
    }

    /**
     * Callback from pickTime to the row whose time opened the dialog.
     */
    private interface OnTimePicked {
        void onPicked(String time);
    }
}
