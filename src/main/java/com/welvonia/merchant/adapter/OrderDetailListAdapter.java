/*
 * Binds each goods line of an order detail to a list row inside a BaseQuickAdapter. The row shows
 * the goods image, name, quantity, price and label. The rows come from the data list handed to the
 * constructor.
 */
package com.welvonia.merchant.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.OrderDetailEntity;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

public class OrderDetailListAdapter extends BaseQuickAdapter<OrderDetailEntity.GoodsListBean, BaseViewHolder> {


    /**
     * Each goods item is inflated from item_order_detail_goods, and the given list becomes the
     * adapter's backing data.
     */
    public OrderDetailListAdapter(List<OrderDetailEntity.GoodsListBean> data) {
        super(R.layout.item_order_detail_goods, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailEntity.GoodsListBean item) {

        ShapeImageView img = helper.getView(R.id.img);
        TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
        TextView tvGoodsCount = helper.getView(R.id.tv_goods_count);
        TextView tvGoodsPrice = helper.getView(R.id.tv_goods_price);


        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getLogoUrl(), img, false, false);
        tvGoodsName.setText(item.getGoodsName());
        // A goods number of 3 is shown as "x3".
        tvGoodsCount.setText("x" + item.getGoodsNumber());
        // The price is printed as the raw nowPrice value after the currency sign, with no
        // formatting or rounding.
        tvGoodsPrice.setText("￥" + item.getNowPrice());

        // The label is set through the helper, unlike the other fields, which are set on views
        // fetched above.
        helper.setText(R.id.tv_goods_label, item.getLabel());


    }


}
