package com.welvonia.merchant.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DiscountRuleEntity;

import java.util.List;

/**
 * Cycle times of a campaign: the weekdays and the time ranges of each, with edit and delete
 * actions reported to their own listeners.
 */
public class DiscountCycleTimesAdapter extends BaseQuickAdapter<DiscountRuleEntity, BaseViewHolder> {

    /**
     * Indexed by week number minus 1, so Monday comes first.
     */
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private BaseQuickAdapter.OnItemClickListener onDelListener;
    private BaseQuickAdapter.OnItemClickListener onEditListener;

    public DiscountCycleTimesAdapter(List<DiscountRuleEntity> data) {
        super(R.layout.item_discount_cycle_times, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountRuleEntity item) {
        TextView tvWeek = helper.getView(R.id.tv_times_week);
        TextView tvTime = helper.getView(R.id.tv_times_time);
        TextView tvEdit = helper.getView(R.id.tv_times_edit);
        TextView tvDel = helper.getView(R.id.tv_times_del);

        tvWeek.setText(weekText(item));
        tvTime.setText(timeText(item));

        tvEdit.setOnClickListener(v -> {
            if (onEditListener != null) {
                // Positions are read at click time, so they match the row after others are
                // deleted.
                onEditListener.onItemClick(DiscountCycleTimesAdapter.this, tvEdit, helper.getAdapterPosition());
            }
        });
        tvDel.setOnClickListener(v -> {
            if (onDelListener != null) {
                onDelListener.onItemClick(DiscountCycleTimesAdapter.this, tvDel, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Type "1" is every day. Otherwise the days come from the week entries in times (a time set
     * made on this screen) or from the rule's own week (one read from the server).
     */
    private String weekText(DiscountRuleEntity item) {
        // Only the string "1" means every day; any other type, null included, lists the days.
        if ("1".equals(item.getType())) {
            return "每天";
        }
        StringBuilder sb = new StringBuilder();
        // A non-empty times list wins over the rule's own week, e.g. weeks 1 and 3 give "周一、周三".
        if (item.getTimes() != null && !item.getTimes().isEmpty()) {
            for (DiscountRuleEntity day : item.getTimes()) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(weekName(day.getIntWeek()));
            }
        } else {
            sb.append(weekName(item.getIntWeek()));
        }
        return sb.toString();
    }

    /**
     * Week numbers run from 1 (Monday) to 7 (Sunday); anything else shows empty.
     */
    private String weekName(int week) {
        // Numbers out of range, such as 0 or 8, give an empty string rather than an index error.
        return week >= 1 && week <= 7 ? WEEK_NAMES[week - 1] : "";
    }

    /**
     * Ranges read from the server are in timeDetails, ranges made on this screen in
     * timeDetailsFrom; each shows as "start-end".
     */
    private String timeText(DiscountRuleEntity item) {
        // A non-null timeDetails wins even when it is empty, and then no range shows.
        List<DiscountRuleEntity> ranges = item.getTimeDetails() != null ? item.getTimeDetails() : item.getTimeDetailsFrom();
        StringBuilder sb = new StringBuilder();
        if (ranges != null) {
            for (DiscountRuleEntity range : ranges) {
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                // Ranges are joined by two spaces, e.g. "09:00-12:00  14:00-18:00".
                sb.append(range.getStartTime()).append("-").append(range.getEndTime());
            }
        }
        return sb.toString();
    }

    public void setOnDelListener(BaseQuickAdapter.OnItemClickListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public void setOnEditListener(BaseQuickAdapter.OnItemClickListener onEditListener) {
        this.onEditListener = onEditListener;
    }
}
