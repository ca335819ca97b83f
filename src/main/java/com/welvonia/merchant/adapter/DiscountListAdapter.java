/*
 * Binds each discount campaign to a row with its name, its tiers as text, its date range and its
 * two counts, plus the select-mode check box. A box click goes through select, which keeps the
 * checked flags on the entities, and getSelDiscountList reads those flags back as ids.
 */
package com.welvonia.merchant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DiscountEntity;
import com.welvonia.merchant.entity.DiscountRuleEntity;
import com.welvonia.merchant.utils.ChineseNumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Discount campaigns: name, tiers, dates and counts. In select mode (the entity's selModel flag)
 * each row has a check box; one campaign is chosen at a time.
 */
public class DiscountListAdapter extends BaseQuickAdapter<DiscountEntity, BaseViewHolder> {

    public DiscountListAdapter(List<DiscountEntity> data) {
        super(R.layout.item_discount_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountEntity item) {
        CheckBox cbSelect = helper.getView(R.id.cb_discount_select);
        TextView tvName = helper.getView(R.id.tv_discount_name);
        TextView tvRules = helper.getView(R.id.tv_discount_rules);
        TextView tvDate = helper.getView(R.id.tv_discount_date);
        TextView tvNum = helper.getView(R.id.tv_discount_num);

        tvName.setText(item.getDiscountName());

        // Tiers read e.g. "第二份8.5折  第三份7折".
        StringBuilder rules = new StringBuilder();
        if (item.getDiscountRules() != null) {
            for (DiscountRuleEntity rule : item.getDiscountRules()) {
                if (rules.length() > 0) {
                    rules.append("  ");
                }
                rules.append(String.format("第%s份%s折", ChineseNumberUtil.getChineseNumber(rule.getIntOrderNum()), rule.getDiscountValue()));
            }
        }
        tvRules.setText(rules.toString());

        // An empty end date means the campaign runs with no end ("长期").
        tvDate.setText(String.format("%s 至 %s", textOf(item.getStartDate()),
                TextUtils.isEmpty(item.getEndDate()) ? "长期" : item.getEndDate()));
        // Null counts show as empty text after each label.
        tvNum.setText(String.format("折扣总份数:%s  每人限购:%s", textOf(item.getDiscountNum()), textOf(item.getPerDiscountNum())));

        cbSelect.setVisibility(item.isSelModel() ? View.VISIBLE : View.GONE);
        // Set from the entity on every bind, since rows are reused and the choice lives in the
        // data.
        cbSelect.setChecked(item.isChecked());
        // The listener reads the box after it has toggled, so the value passed is the new state.
        cbSelect.setOnClickListener(v -> select(item, cbSelect.isChecked()));
    }

    /**
     * Null-safe text for the date and count fields.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Checking one campaign clears the others.
     */
    private void select(DiscountEntity item, boolean checked) {
        // Unchecking touches only this campaign; only checking clears the others.
        if (checked) {
            for (DiscountEntity entity : getData()) {
                entity.setChecked(false);
            }
        }
        item.setChecked(checked);
        // Rebinds every row so the other boxes show their cleared flags.
        notifyDataSetChanged();
    }

    /**
     * Ids of the checked campaigns.
     */
    public List<String> getSelDiscountList() {
        // Ids come in list order; while the flags change only through select, the list holds at
        // most one id.
        List<String> list = new ArrayList<>();
        for (DiscountEntity entity : getData()) {
            if (entity.isChecked()) {
                list.add(entity.getId());
            }
        }
        return list;
    }
}
