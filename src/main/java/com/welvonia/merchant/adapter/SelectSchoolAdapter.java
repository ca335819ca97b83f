/*
 * Binds each school's name and marks the selected one with the theme colour and a visible check
 * mark. The adapter keeps no selection of its own. The flag lives on each entity, so the caller
 * changes flags and then redraws.
 */
package com.welvonia.merchant.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.SchoolListEntity;

/**
 * Schools of a school popup; the selected one (localSelect) is shown in the theme colour with a
 * check mark.
 */
public class SelectSchoolAdapter extends BaseQuickAdapter<SchoolListEntity, BaseViewHolder> {

    public SelectSchoolAdapter() {
        super(R.layout.item_select_school);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListEntity item) {
        TextView tvName = helper.getView(R.id.tv_school_name);
        TextView tvSelected = helper.getView(R.id.tv_school_selected);
        tvName.setText(item.getCollegeName());
        // The name colour and the check mark read the same flag, so they always agree.
        tvName.setTextColor(mContext.getResources().getColor(item.isLocalSelect() ? R.color.appThemeColor : R.color.color_333333));
        tvSelected.setVisibility(item.isLocalSelect() ? View.VISIBLE : View.GONE);
    }
}
