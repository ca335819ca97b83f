/*
 * Lists schools for selection and marks the row whose collage id equals the collageId given at
 * construction. That row gets a visible check icon and the theme background color, and the other
 * rows get a hidden icon and a white background.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.school.entity.SchoolEntity;

import java.util.List;

/**
 * 选择学校Adapter
 */

public class SelectSchoolListAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {
    /**
     * This is set once in the constructor and has no setter, so marking a different school needs a
     * new adapter.
     */
    private String collageId;

    public SelectSchoolListAdapter(List<SchoolEntity> data, String collageId) {
        super(R.layout.item_school_list, data);
        this.collageId = collageId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolEntity bean) {
        RelativeLayout relSchool = helper.getView(R.id.rel_school);
        TextView tvName = helper.getView(R.id.tv_school_name);
        ImageView imgGou = helper.getView(R.id.img_gou);
        tvName.setText(bean.getName());
        // With a null or empty collageId this block is skipped, and neither the icon nor the
        // background is set here.
        if (collageId != null && !TextUtils.isEmpty(collageId)) {
            // equals is called on collageId, so a null getCollageId from the bean simply counts as
            // not selected.
            if (collageId.equals(bean.getCollageId())) {
                imgGou.setVisibility(View.VISIBLE);
                relSchool.setBackgroundColor(mContext.getResources().getColor(R.color.appThemeBackgroundColor));
            } else {
                imgGou.setVisibility(View.GONE);
                relSchool.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }

    }
}
