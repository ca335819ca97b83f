/*
 * Drop-down school picker with a partial shadow that lists the given schools below an added
 * all-schools entry. A tap on an unselected row makes it the only flagged row, reports its id and
 * name to the listener and closes the popup. The list is a new ArrayList, but its entries are the
 * caller's objects, so the selection flags change on them.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.SelectSchoolAdapter;
import com.welvonia.merchant.entity.SchoolListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择学校
 *
 */
public class SelectSchoolPopup extends PartShadowPopupView {
    private SelectSchoolAdapter mAdapter;
    private List<SchoolListEntity> mSchoolList = new ArrayList<>();
    private OnSelectSchoolListener mOnSelectSchoolListener;

    public SelectSchoolPopup(Context context, List<SchoolListEntity> schoolList, OnSelectSchoolListener onSelectSchoolListener) {
        super(context);
        mSchoolList.clear();
        mSchoolList.addAll(schoolList);
        this.mOnSelectSchoolListener = onSelectSchoolListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter = new SelectSchoolAdapter());
        SchoolListEntity allSchool = new SchoolListEntity();
        allSchool.setCollegeName("全部学校");
        allSchool.setCollegeId("");
        // The added entry has an empty college id and goes first; it is flagged only when none of
        // the passed-in schools already is.
        mSchoolList.add(0, allSchool);
        boolean hasSel = false;
        for (SchoolListEntity schoolInfo : mSchoolList) {
            if (schoolInfo.isLocalSelect()) {
                hasSel = true;
                break;
            }
        }
        if (!hasSel) {
            mSchoolList.get(0).setLocalSelect(true);
        }
        mAdapter.setNewData(mSchoolList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolListEntity selItem = (SchoolListEntity) adapter.getItem(position);
                // Tapping the row that is already selected does nothing and leaves the popup open.
                if (!selItem.isLocalSelect()) {
                    for (SchoolListEntity schoolInfoVO : mSchoolList) {
                        schoolInfoVO.setLocalSelect(false);
                    }
                    selItem.setLocalSelect(true);
                    // The same list is passed again so the adapter redraws the changed flags.
                    mAdapter.setNewData(mSchoolList);
                    if (mOnSelectSchoolListener != null) {
                        mOnSelectSchoolListener.onSelectSchool(selItem.getCollegeId(), selItem.getCollegeName());
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup height at 256dp converted to pixels.
        return SizeUtils.dp2px(256);
    }

    public interface OnSelectSchoolListener {
        void onSelectSchool(String schoolId, String schoolName);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_select_school;
    }
}
