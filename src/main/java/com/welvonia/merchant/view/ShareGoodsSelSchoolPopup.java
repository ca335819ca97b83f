/*
 * Centred dialog for sharing a product: it shows the product image and name above a school list. A
 * tap moves the selection between rows without closing, and only the share icon reports the
 * selected school's id and name and then dismisses. The close icon dismisses without calling the
 * listener. Selection flags live on the caller's entity objects, which the constructor places in a
 * new list.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.SelectSchoolAdapter;
import com.welvonia.merchant.entity.SchoolListEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分享商品选择学校
 *
 */
public class ShareGoodsSelSchoolPopup extends CenterPopupView {
    private SelectSchoolAdapter mAdapter;
    private List<SchoolListEntity> mSchoolList = new ArrayList<>();
    private OnSelectSchoolListener mOnSelectSchoolListener;
    private String mGoodsName;
    private String mGoodsPic;
    /**
     * Currently selected school; starts as the first entry the caller flagged, or null, in which
     * case the share icon shows a toast instead of reporting.
     */
    private SchoolListEntity selItem;

    public ShareGoodsSelSchoolPopup(Context context, List<SchoolListEntity> schoolList, OnSelectSchoolListener onSelectSchoolListener, String goodsName, String goodsPic) {
        super(context);
        mSchoolList.clear();
        mSchoolList.addAll(schoolList);
        this.mOnSelectSchoolListener = onSelectSchoolListener;
        this.mGoodsName = goodsName;
        this.mGoodsPic = goodsPic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ShapeImageView ivGoods = findViewById(R.id.iv_goods);
        // The product image is loaded while skipping the memory cache.
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(getContext(), mGoodsPic, ivGoods, false, false);
        TextView tvGoods = findViewById(R.id.tv_goods);
        tvGoods.setText(mGoodsName);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter = new SelectSchoolAdapter());

        for (SchoolListEntity schoolInfo : mSchoolList) {
            if (schoolInfo.isLocalSelect()) {
                selItem = schoolInfo;
                break;
            }
        }
        mAdapter.setNewData(mSchoolList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolListEntity item = (SchoolListEntity) adapter.getItem(position);
                // Unlike the drop-down picker, a tap only moves the flag and redraws; tapping the
                // selected row changes nothing.
                if (item == null || !item.isLocalSelect()) {
                    selItem = item;
                    // All flags are cleared before the new one is set, so afterwards exactly the
                    // tapped row shows as selected.
                    for (SchoolListEntity schoolInfo : mSchoolList) {
                        schoolInfo.setLocalSelect(false);
                    }
                    selItem.setLocalSelect(true);
                    mAdapter.setNewData(mSchoolList);
                }
            }
        });

        ImageView mIvShare = findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers the case where nothing was preselected and no row has been tapped yet.
                if (selItem == null) {
                    ToastUtil.showToast(getContext(), "请选择学校");
                    return;
                }
                if (mOnSelectSchoolListener != null) {
                    mOnSelectSchoolListener.onSelectSchool(selItem.getCollegeId(), selItem.getCollegeName());
                }
                dismiss();
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // Height capped at 350dp converted to pixels.
        return SizeUtils.dp2px(350);
    }

    public interface OnSelectSchoolListener {
        void onSelectSchool(String schoolId, String schoolName);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_share_goods_select_school;
    }
}
