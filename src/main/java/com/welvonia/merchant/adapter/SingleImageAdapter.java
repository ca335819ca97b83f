/*
 * Loads each picture address in the given list into one thumbnail through the shared ImageLoaderV4
 * instance, skipping its memory cache. The list passed in becomes the adapter's data, so each
 * address is one row.
 */
package com.welvonia.merchant.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

/**
 * Thumbnails of an order's goods pictures, by address.
 */
public class SingleImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SingleImageAdapter(List<String> data) {
        super(R.layout.item_single_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_single_image);
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item, ivImage, false, false);
    }
}
