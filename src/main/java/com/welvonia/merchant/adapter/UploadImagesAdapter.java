package com.welvonia.merchant.adapter;


import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.ImageBean;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.Collections;
import java.util.List;

public class UploadImagesAdapter extends BaseItemDraggableAdapter<ImageBean, BaseViewHolder> {
    /**
     * Set by inRange to the last entry of the list on each call, and read only there.
     */
    private ImageBean mLastImageBean;

    public UploadImagesAdapter(List<ImageBean> data) {
        super(R.layout.layout_item_produce_image_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageBean item) {

        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext,
                item.getLogo_name(), baseViewHolder.getView(R.id.iv_images), false, false);

        baseViewHolder.setGone(R.id.iv_delete, true);
        // The binding position is used here, so only the first row in the list gets iv_main set
        // differently from the other rows.
        if (baseViewHolder.getBindingAdapterPosition() == 0) {
            baseViewHolder.setGone(R.id.iv_main, true);
        } else {
            baseViewHolder.setGone(R.id.iv_main, false);
        }

        // Taps on these two views go to the base adapter's child click listener, not to its item
        // click listener.
        baseViewHolder.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_images);

    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        String url = getData().get(position).getLogo_name();
        // Returning before super means a drag is never started for a resource entry.
        if (url.contains("android.resource://")) {
            return;
        }
        super.onItemDragStart(viewHolder);
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        ImageBean bean1 = getData().get(from);
        String url = bean1.getLogo_name();
        if (url.contains("android.resource://")) {
            return;
        }
        // Shifting by adjacent swaps keeps the other items in order: moving from 1 to 3 swaps
        // (1,2) and then (2,3), so the item ends at 3 and the old items at 2 and 3 move up by one.
        // The else branch does the same in the other direction.
        int to = getViewHolderPosition(target);
        if (inRange(from) && inRange(to)) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
        }
        // The listener is told only about moves of non-resource items, and only while dragging is
        // enabled. It is called even when inRange rejected the move.
        if (mOnItemDragListener != null && itemDragEnabled) {
            if (!url.contains("android.resource://")) {
                mOnItemDragListener.onItemDragMoving(source, from, target, to);
            }
        }
    }

    /**
     * With five entries whose last URL is a resource URL, valid positions are 0 to 3; otherwise
     * they are 0 to 4. On an empty list the get call throws.
     */
    private boolean inRange(int position) {

        List<ImageBean> list = getData();
        mLastImageBean = list.get(list.size() - 1);
        String url = mLastImageBean.getLogo_name();

        if (url.contains("android.resource://")) {
            return position >= 0 && position < getData().size() - 1;
        } else {
            return position >= 0 && position < getData().size();
        }
    }
}
