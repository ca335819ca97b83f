/*
 * Lists product categories by title and highlights the row at the selected position with a
 * distinct background. setCheckPosition stores the position and rebinds every row, and each bind
 * compares it with the row's adapter position.
 */
package com.welvonia.merchant.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.ProductManagerEntity;

import java.util.List;

/**
 * 商品类别列表
 */
public class GoodsCategoryListAdapter extends BaseQuickAdapter<ProductManagerEntity, BaseViewHolder> {
    private List<ProductManagerEntity> mList;
    /**
     * Starts at 0, so the first row is highlighted until setCheckPosition changes it; -1 clears
     * the highlight.
     */
    private int selectPosition;

    public GoodsCategoryListAdapter(List<ProductManagerEntity> data) {
        super(R.layout.item_goods_category_list, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductManagerEntity item) {
        RelativeLayout root_view = helper.getView(R.id.root_view);
        TextView tv_school_name = helper.getView(R.id.tv_school_name);
        tv_school_name.setText(item.getTitle());
        // -1 means no item is selected
        if (selectPosition == -1) {
            root_view.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
        } else {
            if (selectPosition == helper.getAdapterPosition()) {
                root_view.setBackgroundResource(R.drawable.goods_category_list_bg_select);
            } else {
                root_view.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
            }
        }
    }

    /**
     * A full refresh is used because both the old and the new highlighted rows must rebind; a
     * value matching no row leaves every row with the normal background.
     */
    public void setCheckPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
