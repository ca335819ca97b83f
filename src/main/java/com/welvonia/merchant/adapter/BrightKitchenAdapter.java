/*
 * Shows kitchen media entries, each with a text label and a thumbnail loaded from its URL while
 * skipping the memory cache. A play overlay marks entries that are videos.
 */
package com.welvonia.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.BrightKitchenMediaBean;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

/**
 * 明厨亮灶的适配器
 */
public class BrightKitchenAdapter extends BaseQuickAdapter<BrightKitchenMediaBean, BaseViewHolder> {


    public BrightKitchenAdapter(List<BrightKitchenMediaBean> data) {
        super(R.layout.item_merchant_bright_kitchen, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BrightKitchenMediaBean item) {
        ShapeImageView imgThumb= helper.getView(R.id.img_bright_kitchen_thumb);
        helper.setText(R.id.tv_bright_kitchen_label,item.getLabel());
        // setGone makes the overlay visible when isVideo is true and removes it from layout
        // otherwise.
        helper.setGone(R.id.img_play_overlay,item.isVideo());
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext,item.getUrl(),imgThumb,false,false);
    }


}
