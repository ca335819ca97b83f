/*
 * Binds goods labels to chip-style text views and keeps one highlighted chip. A tap stores the
 * tapped row's adapter position in selPosition and redraws the whole list, so convert recolours
 * every chip against that position. Only after that is the tap forwarded to the listener set
 * through setOnTagClickListener.
 */
package com.welvonia.merchant.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.GoodsTagEntity;

import java.util.List;

/**
 * Goods labels as chips; the tapped one is highlighted and reported to the tag click listener.
 */
public class GoodsTagsAdapter extends BaseQuickAdapter<GoodsTagEntity, BaseViewHolder> {

    /**
     * Optional. When it is null, a tap still moves the highlight but reports nothing.
     */
    private BaseQuickAdapter.OnItemClickListener onTagClickListener;
    /**
     * Position of the highlighted chip; none at first.
     */
    private int selPosition = -1;

    public GoodsTagsAdapter(List<GoodsTagEntity> data) {
        super(R.layout.item_goods_tags, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTagEntity item) {
        TextView tvTag = helper.getView(R.id.tv_tag_name);
        tvTag.setText(item.getLabelName());
        // The highlight follows a position, not an item. If the data changes, selPosition 2 stays
        // on whatever item is now third.
        boolean selected = helper.getAdapterPosition() == selPosition;
        tvTag.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.color_333333));
        tvTag.setBackgroundResource(selected ? R.drawable.shape_bg_25corner_4caef5 : R.drawable.shape_bg_20corner_eeeeee);
        tvTag.setOnClickListener(v -> {
            selPosition = helper.getAdapterPosition();
            // A full redraw is needed because both the old and the new chip change colour, and the
            // previous position is not kept.
            notifyDataSetChanged();
            if (onTagClickListener != null) {
                onTagClickListener.onItemClick(GoodsTagsAdapter.this, tvTag, selPosition);
            }
        });
    }

    public void setOnTagClickListener(BaseQuickAdapter.OnItemClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
}
