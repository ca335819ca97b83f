/*
 * Lists banks, one row per entry, with the logo loaded from the network and center-cropped,
 * falling back to the launcher icon, and the bank name beside it. The adapter keeps no state
 * beyond the list held by the base adapter and handles no clicks.
 */
package com.welvonia.merchant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.BackEntity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

public class BackListAdapter extends BaseQuickAdapter<BackEntity, BaseViewHolder> {

    public BackListAdapter(List<BackEntity> data) {
        super(R.layout.item_bank_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BackEntity item) {
        ImageView img = helper.getView(R.id.img);
        TextView tvBackName = helper.getView(R.id.tv_back_name);
        ImageLoaderV4.getInstance().displayImageByNet(mContext, item.getLogo(), img, R.mipmap.ic_launcher, new CenterCrop());
        tvBackName.setText(item.getName());
    }

}
