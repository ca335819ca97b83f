/*
 * Lets the user pick cloud product images from a grid of thumbnails with names and checkboxes, up
 * to a cap given to the constructor. The checked state lives on each GoodsImageEntity, and
 * getSelImage rebuilds the selection by scanning all data. A check that pushes the count past the
 * cap is undone with a toast; any other change fires the onSelChange callback. Tapping a row opens
 * a full-screen viewer over every image, starting at that row.
 */
package com.welvonia.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.GoodsImageEntity;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudProductPicAdapter extends BaseQuickAdapter<GoodsImageEntity, BaseViewHolder> {

    private View.OnClickListener onSelChange;
    /**
     * Inclusive upper bound on checked images: with 3, a fourth check is reverted.
     */
    private final int maxSelCount;




    public CloudProductPicAdapter(List<GoodsImageEntity> data,int maxsel) {
        super(R.layout.item_cloud_produce_pic, data);
        maxSelCount=maxsel;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsImageEntity item) {
        ImageView ivPic = helper.getView(R.id.item_cloud_pic_iv);
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getImageUrl(), ivPic, false, false);
        helper.setText(R.id.item_cloud_pic_tv, item.getGoodsName());

        CheckBox cbx = helper.getView(R.id.item_cloud_pic_cbx);
        // The listener is detached before setChecked so that restoring a recycled row's state does
        // not fire the listener of the previously bound item and write into that entity.
        cbx.setOnCheckedChangeListener(null);
        cbx.setChecked(item.isChecked());
        cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The entity is marked first so getSelImage counts it. With maxSelCount 3 and
                // three already checked, the count becomes 4 > 3 and the branch below reverts it.
                item.setChecked(b);
                if(getSelImage().size()>maxSelCount){
                    // CompoundButton does not re-broadcast a setChecked made from inside its own
                    // listener, so the entity also has to be unchecked by hand on the next line.
                    cbx.setChecked(false);
                    item.setChecked(false);
                    PhoneUtils.showToastMessage(mContext,"最多只能选择"+maxSelCount+"张图片");
                }else{
                    if (onSelChange != null) {
                        // The checkbox is passed as the clicked view; callers read the new
                        // selection through getSelImage.
                        onSelChange.onClick(compoundButton);
                    }
                }

            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every image URL goes in, not only the checked ones, so the adapter position also
                // serves as the viewer's start index.
                List<Object> list = new ArrayList<>();
                for (GoodsImageEntity o : getData()) {
                    list.add(o.getImageUrl());
                }
                new XPopup.Builder(mContext)
                        .asImageViewer(ivPic, helper.getAdapterPosition(), list, true, true, -1, -1, -1, true,
                                Color.rgb(32, 36, 46), null, new ImageLoader(), null)
                        .isShowSaveButton(false)
                        .show();

            }
        });
    }

    /**
     * Returns a new list on each call, in data order, and an empty list when nothing is checked.
     */
    public List<GoodsImageEntity> getSelImage() {
        List<GoodsImageEntity> list = new ArrayList<>();
        for (GoodsImageEntity entity : getData()) {
            if (entity.isChecked()) {
                list.add(entity);
            }
        }
        return list;
    }

    public void setOnSelChange(View.OnClickListener onSelChange) {
        this.onSelChange = onSelChange;
    }

    /**
     * Glide-based loader for the image viewer; getImageFile blocks on submit().get() and returns
     * null if the download throws.
     */
    private static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            Glide.with(imageView).load(uri).into(imageView);
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
