/*
 * Shows shop categories as check boxes whose state lives on each entity's checked flag, so any
 * number can be checked. A click writes the box's new state back to its entity, and getCheckedList
 * later collects the flagged entities in data order.
 */
package com.welvonia.merchant.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.MerchantTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop categories with a check box each; several can be checked.
 */
public class ShopCategoryListAdapter extends BaseQuickAdapter<MerchantTypeEntity, BaseViewHolder> {

    public ShopCategoryListAdapter() {
        super(R.layout.item_shop_category_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantTypeEntity item) {
        CheckBox cbCategory = helper.getView(R.id.cb_category);
        cbCategory.setText(item.getName());
        cbCategory.setChecked(item.isChecked());
        // A click listener is used here rather than a checked-change listener. setChecked during a
        // rebind fires no click, so it cannot write a recycled box's state into the wrong entity.
        cbCategory.setOnClickListener(v -> item.setChecked(cbCategory.isChecked()));
    }

    /**
     * The checked categories in list order.
     */
    public List<MerchantTypeEntity> getCheckedList() {
        // Returns a new list each call, which is empty when nothing is checked.
        List<MerchantTypeEntity> list = new ArrayList<>();
        for (MerchantTypeEntity entity : getData()) {
            if (entity.isChecked()) {
                list.add(entity);
            }
        }
        return list;
    }
}
