/*
 * Lists school houses that have orders, showing school name, house name, logo and order count.
 * Tapping a row opens the delivery screen for that house. Each item keeps its own checkbox
 * visibility and checked flags. setShowCbx and setCbxChecked change those flags for every item and
 * redraw the list. getCheckedHouseIdList reads them back to collect the selected house ids.
 */
package com.welvonia.merchant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.OrderHouseEntity;
import com.welvonia.merchant.ui.order.HouseDeliverOrderActivity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Func : 学校订单adapter
 */
public class OrderHouseAdapter extends BaseQuickAdapter<OrderHouseEntity, BaseViewHolder> {


    public OrderHouseAdapter() {
        super(R.layout.layout_item_order_house);
    }

    /**
     * Only delegates to the base class and adds no behaviour.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderHouseEntity item) {
        helper.setText(R.id.item_order_house_tv_school, item.getSchoolName());
        helper.setText(R.id.item_order_house_tv_name, item.getHouseName());
        ImageView ivPic = helper.getView(R.id.item_order_house_iv_pic);
        // The logo is loaded with a 5dp corner radius, and ic_def_school_logo is the fallback
        // image.
        ImageLoaderV4.getInstance().displayImageByNet(mContext, item.getLogo(), ivPic, R.mipmap.ic_def_school_logo, new RoundedCorners(SizeUtils.dp2px(5f)));
        helper.setText(R.id.item_order_house_tv_count, item.getOrderNum());
        CheckBox cbxSelect = helper.getView(R.id.cbx_select);
        // The listener is replaced before setChecked so that a recycled row's old listener never
        // fires. Otherwise it would write this item's checked state into a previously bound
        // entity. The new listener just stores back the same value.
        cbxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCbxChecked(isChecked);
            }
        });
        cbxSelect.setChecked(item.isCbxChecked());
        cbxSelect.setVisibility(item.isShowCbx() ? View.VISIBLE : View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current merchant id with the house's school id, house id, name and
                // order count.
                HouseDeliverOrderActivity.startActivity(mContext, UserHelper.getInstance().getMerchantId(mContext), item.getSchoolId(), item.getHouseId(), item.getHouseName(), item.getOrderNum());
            }
        });

    }

    /**
     * Applies to every loaded item, then rebinds all rows so each checkbox appears or disappears.
     */
    public void setShowCbx(boolean show) {
        List<OrderHouseEntity> data = getData();
        for (OrderHouseEntity ite : data) {
            ite.setShowCbx(show);
        }
        notifyDataSetChanged();
    }

    /**
     * Despite its name, the parameter sets the checked state of every item, as in a select-all or
     * clear-all.
     */
    public void setCbxChecked(boolean show) {
        List<OrderHouseEntity> data = getData();
        for (OrderHouseEntity ite : data) {
            ite.setCbxChecked(show);
        }
        notifyDataSetChanged();
    }

    /**
     * Collects ids only from items whose checkbox is both shown and checked, so checked but hidden
     * items are skipped. For example, with checkboxes shown and rows A, B, C where A and C are
     * checked, the result is [A's id, C's id] in list order. It returns an empty list when nothing
     * qualifies.
     */
    public List<String> getCheckedHouseIdList() {
        List<String> list = new ArrayList<>();
        List<OrderHouseEntity> data = getData();
        for (OrderHouseEntity ite : data) {
            if (ite.isShowCbx() && ite.isCbxChecked()) {
                list.add(ite.getHouseId());
            }
        }
        return list;
    }


}
