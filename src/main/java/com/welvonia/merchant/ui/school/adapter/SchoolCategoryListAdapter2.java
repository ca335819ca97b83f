/*
 * Renders a column of SchoolRegionEntity categories by name. It highlights the single row whose
 * adapter position equals selectPosition with the selected background and gives every other row
 * the normal background.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;

import java.util.List;

public class SchoolCategoryListAdapter2 extends BaseQuickAdapter<SchoolRegionEntity, BaseViewHolder> {
    private List<SchoolRegionEntity> mList;
    /**
     * Defaults to 0, so row 0 shows as selected before any setCheckPosition call. Passing -1
     * clears the highlight.
     */
    private int selectPosition; //选中位置

    public SchoolCategoryListAdapter2(List<SchoolRegionEntity> list) {
        super(R.layout.item_school_category_list, list);
        mList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolRegionEntity item) {
        RelativeLayout rel = helper.getView(R.id.root_view);
        TextView tv = helper.getView(R.id.tv_school_name);
        tv.setText(item.getName());
        //已选中当前position的状态
        if (selectPosition != -1) {
            // Matches on the row's current adapter position, not on the entity itself. Both
            // outcomes set a background so that reused views never carry a stale highlight.
            if (selectPosition == helper.getAdapterPosition()) {
                rel.setBackgroundResource(R.drawable.goods_category_list_bg_select);
            } else {
                rel.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
            }
        } else {
            rel.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
        }
    }

    public void setCheckPosition(int position) {
        selectPosition = position;
        // A full refresh is needed because both the old and the new selected rows must be rebound.
        notifyDataSetChanged();
    }
}
