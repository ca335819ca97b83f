package com.welvonia.merchant.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DiscountRuleEntity;
import com.welvonia.merchant.utils.ChineseNumberUtil;

import java.util.List;

/**
 * Discount tiers of a campaign: one row per tier ("第二份 [8.5] 折"), the typed value written back
 * into the rule as the user types. The first row carries the add button, whose click goes to a
 * separate listener.
 */
public class DiscountAddAdapter extends BaseQuickAdapter<DiscountRuleEntity, BaseViewHolder> {

    private BaseQuickAdapter.OnItemClickListener onAddListener;

    public DiscountAddAdapter(List<DiscountRuleEntity> data) {
        super(R.layout.item_discount_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountRuleEntity item) {
        TextView tvOrder = helper.getView(R.id.tv_discount_order);
        EditText etValue = helper.getView(R.id.et_discount_value);
        TextView tvAdd = helper.getView(R.id.tv_discount_add);

        // The order number names the discounted portion, e.g. "2" shows "第二份".
        tvOrder.setText(String.format("第%s份", ChineseNumberUtil.getChineseNumber(item.getIntOrderNum())));

        // The watcher of a previous bind is removed before the text is set, or setting it would
        // write this row's value into the previous rule.
        if (etValue.getTag() instanceof TextWatcher) {
            etValue.removeTextChangedListener((TextWatcher) etValue.getTag());
        }
        etValue.setText(item.getDiscountValue());
        // A new watcher is made on each bind, tied to this row's item; the tag keeps it so the
        // next bind can remove it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke and stores the text as typed, unparsed, so the rule
                // always holds what the field shows.
                item.setDiscountValue(s.toString());
            }
        };
        etValue.addTextChangedListener(watcher);
        etValue.setTag(watcher);

        tvAdd.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        tvAdd.setOnClickListener(v -> {
            if (onAddListener != null) {
                // The position is read at click time, not bind time, so it stays right after rows
                // are added or removed. A listener set after binding is used too.
                onAddListener.onItemClick(DiscountAddAdapter.this, tvAdd, helper.getAdapterPosition());
            }
        });
    }

    public void setOnAddListener(BaseQuickAdapter.OnItemClickListener onAddListener) {
        this.onAddListener = onAddListener;
    }
}
