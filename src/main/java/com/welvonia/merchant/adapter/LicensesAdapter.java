/*
 * Shows each licence picture address as an image through the shared ImageLoaderV4 instance,
 * skipping its memory cache. No data list is passed in, so rows appear only once the base adapter
 * is given data.
 */
package com.welvonia.merchant.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

/**
 * The shop's business licence pictures, by address.
 */
public class LicensesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LicensesAdapter() {
        super(R.layout.item_licenses);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivLicense = helper.getView(R.id.iv_license);
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item, ivLicense, false, false);
    }
}
