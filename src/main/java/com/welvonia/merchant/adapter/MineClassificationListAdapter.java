/*
 * Binds each entry's icon and name, and shows its tag only when the tag text is non-empty,
 * coloured by tag type.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.MineClassificationEntity;

import java.util.List;

/**
 * Entries of a "mine" page grid: icon, name and an optional tag (e.g. "绑卡", "已认证"). The tag
 * colour follows its type: 1 green, 2 orange, otherwise red.
 */
public class MineClassificationListAdapter extends BaseQuickAdapter<MineClassificationEntity, BaseViewHolder> {

    public MineClassificationListAdapter(List<MineClassificationEntity> data) {
        super(R.layout.item_mine_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineClassificationEntity item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTag = helper.getView(R.id.tv_tag);

        // getIcon is used as a drawable resource id, so it must name a packaged drawable rather
        // than an address.
        ivIcon.setImageResource(item.getIcon());
        tvName.setText(item.getName());

        // A null or empty tag hides the view.
        tvTag.setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
        tvTag.setText(item.getTag());
        // Any tag type other than 1 or 2 falls through to red, so type 0 or 3 both give #FE4F4F.
        String color;
        if (item.getTagType() == 1) {
            color = "#00BD71";
        } else if (item.getTagType() == 2) {
            color = "#FF7216";
        } else {
            color = "#FE4F4F";
        }
        tvTag.setTextColor(Color.parseColor(color));
    }
}
