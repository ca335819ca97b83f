/*
 * Binds goods of the discount tab into rows backed by the library's draggable base adapter, so
 * their order can be changed by dragging once dragging is enabled on it. Each row shows picture,
 * name and current price. The struck original price appears only for promoted goods, and the state
 * badge appears whenever the state is anything but "PUT_AWAY".
 */
package com.welvonia.merchant.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

/**
 * Goods rows of the discount tab, draggable to re-sort: picture, name, price, and the original
 * price struck through for goods on promotion.
 */
public class ProductDiscountListAdapter extends BaseItemDraggableAdapter<ProductManagerEntity.GoodsListBean, BaseViewHolder> {

    public ProductDiscountListAdapter(List<ProductManagerEntity.GoodsListBean> data) {
        super(R.layout.item_product_discount_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductManagerEntity.GoodsListBean item) {
        ImageView ivPic = helper.getView(R.id.iv_goods_pic);
        TextView tvName = helper.getView(R.id.tv_goods_name);
        TextView tvPrice = helper.getView(R.id.tv_goods_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_goods_original_price);
        TextView tvState = helper.getView(R.id.tv_goods_state);

        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getImage(), ivPic, false, false);
        tvName.setText(item.getName());
        tvPrice.setText("￥" + item.getNowPrice());
        // This is an exact, case-sensitive match, so null, "N" or "y" all hide the original price.
        boolean promote = "Y".equals(item.getIsPromote());
        tvOriginalPrice.setVisibility(promote ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so the row is ready if a later bind shows it.
        tvOriginalPrice.setText("￥" + item.getOriginalPrice());
        // setFlags replaces the paint's flags, so anti-aliasing has to be added back alongside the
        // strike-through.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A null state also shows the badge.
        tvState.setVisibility("PUT_AWAY".equals(item.getState()) ? View.GONE : View.VISIBLE);
    }
}
