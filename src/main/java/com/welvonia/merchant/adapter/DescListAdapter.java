/*
 * Renders description options as chips. Selected entries get the shape_4dp_1a37afed background,
 * color_0C69D3 text and bold type; the others get the f6f6f6 background, color_333333 text and
 * normal type. Both branches set all three properties, so a recycled row never keeps the previous
 * row's style.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DescListEntity;

import java.util.List;

public class DescListAdapter extends BaseQuickAdapter<DescListEntity, BaseViewHolder> {
    public DescListAdapter(List<DescListEntity> data) {
        super(R.layout.layout_item_desc_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DescListEntity item) {
        helper.setText(R.id.tv_desc_item, item.getName());
        // Selection comes from the entity's own flag; the adapter never toggles it, so callers
        // change isSelect and refresh the row.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.tv_desc_item, R.drawable.shape_4dp_1a37afed_no_stroke)
                    .setTextColor(R.id.tv_desc_item, ContextCompat.getColor(mContext, R.color.color_0C69D3))
                    .setTypeface(R.id.tv_desc_item, Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setBackgroundRes(R.id.tv_desc_item, R.drawable.shape_4dp_f6f6f6_no_stroke)
                    .setTextColor(R.id.tv_desc_item, ContextCompat.getColor(mContext, R.color.color_333333))
                    .setTypeface(R.id.tv_desc_item, Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
