package com.welvonia.merchant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DineInPhotoEntity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

/**
 * Photo (or video) tiles of the bright-kitchen and dine-in screens, over the caller's own list.
 * <p>
 * Shown only: tiles report taps to the item click listener. Editable: tapping a tile asks the
 * listener to pick a file for that position, and filled tiles have a delete button. An entry with
 * an empty photo is an unfilled slot and shows as an add tile; while fewer than maxCount tiles are
 * filled, the adapter keeps one such slot at the end of the list, so a pick for that position
 * fills it in place. With fixed slots the list's slots are kept as given (each with its own type
 * and label) and deleting only empties a slot.
 */
public class ShopKitchenPhotoAdapter extends BaseQuickAdapter<DineInPhotoEntity, BaseViewHolder> {

    /**
     * Defaults to 0, so with editing on and no limit set, syncAddSlot removes every empty slot.
     */
    private int maxCount;
    private boolean editable;
    private boolean videoMode;
    private boolean fixedSlots;
    private boolean showPhotoLabel;
    /**
     * Draws the label over the bottom of the picture instead of below it.
     */
    private boolean overlayPhotoLabel;
    private Listener listener;

    public interface Listener {
        /**
         * A file is wanted for this position (an empty slot or a tile to replace).
         */
        void onPick(int position);

        /**
         * The tile at this position was deleted (or emptied, with fixed slots).
         */
        void onDelete(int position);
    }

    public ShopKitchenPhotoAdapter(List<DineInPhotoEntity> data) {
        super(R.layout.item_shop_kitchen_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DineInPhotoEntity item) {
        View layoutPhoto = helper.getView(R.id.layout_photo);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvAdd = helper.getView(R.id.tv_add);
        TextView tvVideoFlag = helper.getView(R.id.tv_video_flag);
        TextView tvUploading = helper.getView(R.id.tv_uploading);
        TextView tvDelete = helper.getView(R.id.tv_delete);
        TextView tvLabelOverlay = helper.getView(R.id.tv_photo_label_overlay);
        TextView tvLabel = helper.getView(R.id.tv_photo_label);

        // A null or empty photo is an unfilled slot.
        boolean filled = !TextUtils.isEmpty(item.getPhoto());
        if (filled) {
            // A tile with a cover picture (a video's first frame) shows the cover.
            String url = TextUtils.isEmpty(item.getCoverPhoto()) ? item.getPhoto() : item.getCoverPhoto();
            ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, url, ivPhoto, false, false);
        } else {
            // Clears the image so a recycled holder does not keep the previous tile's picture.
            ivPhoto.setImageDrawable(null);
        }
        tvAdd.setVisibility(filled ? View.GONE : View.VISIBLE);
        tvAdd.setText(videoMode ? "+ 上传视频" : "+ 上传图片");
        // Only a video (type "1") carries the badge; the kitchen list mixes it with photos.
        tvVideoFlag.setVisibility(filled && videoMode && "1".equals(item.getPhotoType()) ? View.VISIBLE : View.GONE);
        tvUploading.setVisibility(filled && item.isUploading() ? View.VISIBLE : View.GONE);

        boolean hasLabel = showPhotoLabel && !TextUtils.isEmpty(item.getPhotoLabel());
        tvLabelOverlay.setVisibility(hasLabel && overlayPhotoLabel ? View.VISIBLE : View.GONE);
        tvLabel.setVisibility(hasLabel && !overlayPhotoLabel ? View.VISIBLE : View.GONE);
        tvLabelOverlay.setText(item.getPhotoLabel());
        tvLabel.setText(item.getPhotoLabel());

        // A tile that is still uploading gets no delete button.
        tvDelete.setVisibility(editable && filled && !item.isUploading() ? View.VISIBLE : View.GONE);
        // When shown only, no tap handlers are set here; taps reach the item click listener.
        if (editable) {
            layoutPhoto.setOnClickListener(v -> {
                if (listener != null) {
                    // Position read at tap time; it can be -1 for a tile just removed.
                    listener.onPick(helper.getAdapterPosition());
                }
            });
            tvDelete.setOnClickListener(v -> delete(helper.getAdapterPosition()));
        }
    }

    private void delete(int position) {
        // Drops a tap from a holder that no longer maps to an entry, including -1.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        if (fixedSlots) {
            DineInPhotoEntity slot = getData().get(position);
            // A fixed slot keeps its type and label; only the picture fields are cleared, so it
            // shows as an add tile again.
            slot.setPhoto("");
            slot.setCoverPhoto(null);
            slot.setPhotoList(null);
        } else {
            getData().remove(position);
        }
        // Runs before the callback, so the listener sees the list with the add slot already
        // restored. The position passed is the index before removal.
        refresh();
        if (listener != null) {
            listener.onDelete(position);
        }
    }

    /**
     * Keeps one empty slot at the end while fewer than maxCount tiles are filled, and none once
     * the count is reached. Only for an editable list without fixed slots.
     */
    private void syncAddSlot() {
        if (!editable || fixedSlots) {
            return;
        }
        List<DineInPhotoEntity> list = getData();
        int filled = 0;
        boolean hasEmpty = false;
        for (DineInPhotoEntity entity : list) {
            if (TextUtils.isEmpty(entity.getPhoto())) {
                hasEmpty = true;
            } else {
                filled++;
            }
        }
        // E.g. with maxCount 3, two filled tiles and no empty slot get one added at the end; three
        // filled drop every empty slot.
        if (filled < maxCount) {
            // An empty slot anywhere, not only at the end, counts, and then none is added.
            if (!hasEmpty) {
                list.add(new DineInPhotoEntity("", null));
            }
        } else {
            // Walks backwards so each removal does not shift entries still to be checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(list.get(i).getPhoto())) {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * Redraws after the caller changed the list (a pick, an upload result).
     */
    public void refresh() {
        syncAddSlot();
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Changes the list without notifying; the next refresh redraws it.
        syncAddSlot();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        syncAddSlot();
    }

    public void setFixedSlots(boolean fixedSlots) {
        // syncAddSlot reads this flag, so set it before setMaxCount and setEditable or an empty
        // slot may be added to a fixed list.
        this.fixedSlots = fixedSlots;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void setShowPhotoLabel(boolean showPhotoLabel) {
        this.showPhotoLabel = showPhotoLabel;
    }

    public void setOverlayPhotoLabel(boolean overlayPhotoLabel) {
        this.overlayPhotoLabel = overlayPhotoLabel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
