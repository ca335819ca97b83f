package com.welvonia.merchant.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DiscountRuleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekday choices of a discount time. Each day is a rule whose startTime holds the day number and
 * endTime its name ("周一"); its select flag holds the choice.
 */
public class DiscountAddSelWeekAdapter extends BaseQuickAdapter<DiscountRuleEntity, BaseViewHolder> {

    public DiscountAddSelWeekAdapter(List<DiscountRuleEntity> data) {
        super(R.layout.item_discount_add_sel_week, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountRuleEntity item) {
        CheckBox cbx = helper.getView(R.id.discount_add_cbx_sel_week);
        cbx.setText(item.getEndTime());
        cbx.setChecked(item.isSelect());
        applyStyle(cbx);
        // A click listener, not a checked-change one, so setChecked() during binding never writes
        // back into the rule. By the time it runs the box already holds the new state.
        cbx.setOnClickListener(v -> {
            item.setSelect(cbx.isChecked());
            applyStyle(cbx);
        });
    }

    /**
     * Same look as the "全选" footer: a filled blue chip with white text when chosen.
     */
    private void applyStyle(CheckBox cbx) {
        cbx.setTextColor(mContext.getResources().getColor(cbx.isChecked() ? R.color.white : R.color.color_333333));
        cbx.setBackgroundResource(cbx.isChecked() ? R.drawable.shape_bg_25corner_4caef5 : R.drawable.shape_bg_20corner_eeeeee);
    }

    /**
     * Chooses or clears every day.
     */
    public void setAllCheck(boolean allCheck) {
        for (DiscountRuleEntity entity : getData()) {
            entity.setSelect(allCheck);
        }
        // Refreshes every row so each chip picks up its new look.
        notifyDataSetChanged();
    }

    /**
     * The chosen days in week order.
     */
    public List<DiscountRuleEntity> getSelWeekList() {
        List<DiscountRuleEntity> list = new ArrayList<>();
        for (DiscountRuleEntity entity : getData()) {
            if (entity.isSelect()) {
                // The adapter's own entities go into the list, not copies.
                list.add(entity);
            }
        }
        return list;
    }
}
