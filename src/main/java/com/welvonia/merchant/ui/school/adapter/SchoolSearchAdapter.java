/*
 * Shows search results as rows holding only each SearchSchoolEntity's name, using the
 * item_search_school_list layout.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.school.entity.SearchSchoolEntity;

import java.util.List;

/**
 * 搜索学校列表RecyclerView适配器
 */

public class SchoolSearchAdapter extends BaseQuickAdapter<SearchSchoolEntity, BaseViewHolder> {
    public SchoolSearchAdapter(List<SearchSchoolEntity> dataList) {
        super(R.layout.item_search_school_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSchoolEntity bean) {
        TextView tvName = helper.getView(R.id.tv_school_name);  //学校名称
        // The name goes straight into the view, and a null name leaves the TextView blank.
        tvName.setText(bean.getName());
    }
}
