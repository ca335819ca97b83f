/*
 * Renders the category column of the school screen. Each SchoolRegionEntity row shows its name.
 * The row at selectPosition gets the selected background, and every other row gets the normal one.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;

import java.util.List;

public class SchoolCategoryListAdapter extends BaseQuickAdapter<SchoolRegionEntity, BaseViewHolder> {
    private List<SchoolRegionEntity> mList ;
    /**
     * Starts at 0, so the first row is drawn selected until setCheckPosition is called. A value of
     * -1 means no row is selected.
     */
    private int selectPosition ; //选中位置

    public SchoolCategoryListAdapter(List<SchoolRegionEntity> list) {
        super(R.layout.item_school_category_list, list);
        mList = list ;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolRegionEntity item) {
        RelativeLayout rel = helper.getView(R.id.root_view);
        TextView tv = helper.getView(R.id.tv_school_name);
        tv.setText(item.getName());
        //已选中当前position的状态
        if(selectPosition != -1){
            // Every branch sets a background explicitly, because a recycled row view otherwise
            // keeps the background from its previous bind.
            if(selectPosition == helper.getAdapterPosition()){
                rel.setBackgroundResource(R.drawable.goods_category_list_bg_select);
            }else{
                rel.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
            }
        }else{
            rel.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
        }
    }

    public void setCheckPosition(int position){
        selectPosition = position;
        // Rebinds all rows, so both the previously selected row and the new one repaint.
        notifyDataSetChanged();
    }
}
