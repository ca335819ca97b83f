/*
 * Lists schools grouped by district. An inline header is drawn above the first school of each
 * district. Every row is tagged FIRST_STICKY_VIEW, HAS_STICKY_VIEW or NONE_STICKY_VIEW and carries
 * its district name in the content description, so other code inspecting the item views can find
 * where sections start. The data must keep each district's schools adjacent, or a district gets a
 * header at every break.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;

import java.util.List;

public class SchoolListSubAdapter2 extends BaseQuickAdapter<SchoolRegionEntity.SchoolListBean, BaseViewHolder> {

    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    public SchoolListSubAdapter2(List<SchoolRegionEntity.SchoolListBean> dataList) {
        super(R.layout.item_school_sub_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolRegionEntity.SchoolListBean bean) {
        TextView tvName = helper.getView(R.id.tv_school_name);  //学校名称
        TextView tvHeader = helper.getView(R.id.tv_sticky_header_view); //吸顶View

        tvName.setText(bean.getName());

        //根据Item的不同类型 设置吸顶样式
        if (helper.getAdapterPosition() == 0) {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(bean.getDistrictName());
            helper.itemView.setTag(FIRST_STICKY_VIEW); //设置第一个吸顶
        } else {
            // For example, districts A, A, B give the tags FIRST, NONE and HAS, with headers shown
            // on rows 0 and 2.
            int previousPosition = helper.getAdapterPosition() - 1;
            SchoolRegionEntity.SchoolListBean previousBean = getData().get(previousPosition);
            // TextUtils.equals treats two null district names as equal, so consecutive rows
            // without a district do not get a header between them.
            if (!TextUtils.equals(bean.getDistrictName(), previousBean.getDistrictName())) {
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(bean.getDistrictName());
                helper.itemView.setTag(HAS_STICKY_VIEW); //设置普通吸顶
            } else {
                tvHeader.setVisibility(View.GONE);
                helper.itemView.setTag(NONE_STICKY_VIEW); //不是吸顶布局View
            }
        }
        //在Item的ContentDescription中存入地区名
        helper.itemView.setContentDescription(bean.getDistrictName());
    }

}
