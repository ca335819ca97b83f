/*
 * Lists schools as plain rows, binding only each SchoolListBean's name into the
 * item_school_sub_list layout.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;

import java.util.List;

/**
 * 学校列表RecyclerView适配器
 */

public class SchoolListSubAdapter  extends BaseQuickAdapter<SchoolRegionEntity.SchoolListBean, BaseViewHolder> {
    private List<SchoolRegionEntity.SchoolListBean> schoolList;

    public SchoolListSubAdapter(List<SchoolRegionEntity.SchoolListBean> dataList) {
        super(R.layout.item_school_sub_list, dataList);
        this.schoolList = dataList;
        // Stable ids tell RecyclerView that each item's getItemId stays fixed, so row views can be
        // matched to items by id across data changes.
        setHasStableIds(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolRegionEntity.SchoolListBean bean) {
        TextView tvName = helper.getView(R.id.tv_school_name);  //学校名称

        tvName.setText(bean.getName());

    }

}
