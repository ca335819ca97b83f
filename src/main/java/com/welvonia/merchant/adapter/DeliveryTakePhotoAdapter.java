/*
 * Shows delivery photo slots backed by LocalMedia items, each displaying its compressed path if
 * set and its cut path otherwise. Tapping a slot that has no compressed path hands the delete
 * icon, tagged with the slot position, to onPhotoClick. Tapping a slot that has one opens a
 * preview popup. In edit mode a delete icon clears the item's paths and rebinds the row, turning
 * it back into an empty slot. Any exception during binding is logged and stops binding that row.
 */
package com.welvonia.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;
import com.welvonia.merchant.view.DeliveryPhotoPreviewPop;

import java.util.List;

public class DeliveryTakePhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private View.OnClickListener onPhotoClick;
    /**
     * Fixed at construction; when false the delete icon is never shown.
     */
    private boolean editMode;

    public DeliveryTakePhotoAdapter(List<LocalMedia> data, boolean editMode) {
        super(R.layout.item_delivery_take_photo, data);
        this.editMode = editMode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LocalMedia item) {
        try {
            ImageView iv = helper.getView(R.id.iv_take_photo);
            final ImageView ivTakePhotoDel = helper.getView(R.id.iv_take_photo_del);
            String url = "";
            // The compressed path wins whenever it is non-empty; the cut path is used otherwise,
            // even if it is empty.
            if (!TextUtils.isEmpty(item.getCompressPath())) {
                url = item.getCompressPath();
            } else {
                url = item.getCutPath();
            }
            ImageLoaderV4.getInstance().displayImageByNet(mContext, url, iv, R.mipmap.ic_launcher, new CenterCrop());

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice depends only on the compressed path, so a slot showing just a cut
                    // path still goes to onPhotoClick rather than the preview.
                    if (TextUtils.isEmpty(item.getCompressPath())){
                        if (onPhotoClick != null) {
                            // A click listener gets only a view, so the slot position travels in
                            // the delete view's tag and the receiver reads it with getTag.
                            ivTakePhotoDel.setTag(helper.getLayoutPosition());
                            onPhotoClick.onClick(ivTakePhotoDel);
                        }
                    }else{
                        showPhotoPreviewPop(mContext,item);
                    }

                }
            });
            // Visible only when the slot has a path and edit mode is on; otherwise the icon is
            // GONE.
            ivTakePhotoDel.setVisibility(TextUtils.isEmpty(url) || !editMode ? View.GONE : View.VISIBLE);
            ivTakePhotoDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all three paths makes the rebind pick an empty url, which hides
                    // this icon and routes the next tap to onPhotoClick.
                    item.setCompressPath("");
                    item.setOriginalPath("");
                    item.setCutPath("");
                    notifyItemChanged(helper.getLayoutPosition());
                }
            });
        } catch (Exception e) {
            // The whole bind is wrapped, so a failing item is logged and the rest of the list
            // still binds.
            MyLog.e("dev", "首页分类异常" + e.toString());
        }
    }

    public void setOnPhotoClick(View.OnClickListener onPhotoClick) {
        this.onPhotoClick = onPhotoClick;
    }

    private void showPhotoPreviewPop(final Context context, final LocalMedia item) {
        final DeliveryPhotoPreviewPop popPay = new DeliveryPhotoPreviewPop(context, item);
        new XPopup.Builder(context).moveUpToKeyboard(false)
                .enableDrag(false)
                .asCustom(popPay)
                .show();
    }
}
