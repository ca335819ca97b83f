/*
 * Shows the goods attached to a tag as draggable rows with a picture, an optional label image, a
 * name, a price and a delete icon. Delete taps go to a listener of the library's
 * OnItemClickListener type, kept apart from the base adapter's own item click listener. The
 * listener receives this adapter, the delete icon view and the row's position at the time of the
 * tap.
 */
package com.welvonia.merchant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.GoodsTagEntity;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

public class TagGoodsAdapter extends BaseItemDraggableAdapter<GoodsTagEntity, BaseViewHolder> {

    /**
     * Kept separate from the base item click listener so a host can handle deletes apart from row
     * clicks.
     */
    private BaseQuickAdapter.OnItemClickListener onTagDelListener;

    public TagGoodsAdapter(List<GoodsTagEntity> data) {
        super(R.layout.item_tag_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsTagEntity item) {
        ShapeImageView img_pic = baseViewHolder.getView(R.id.tag_goods_iv_pic);
        ImageView ivProductTag = baseViewHolder.getView(R.id.iv_product_tag);

        // The label view is hidden when the label URL is null or empty, but the loader is still
        // called with that URL in either case.
        ivProductTag.setVisibility(!TextUtils.isEmpty(item.getLabelRealImageUrl()) ? View.VISIBLE : View.GONE);
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getLabelRealImageUrl(), ivProductTag, false, false);

        TextView tvName = baseViewHolder.getView(R.id.tag_goods_tv_name);
        TextView tvPrice = baseViewHolder.getView(R.id.tag_goods_tv_price);
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getGoodImgURl(), img_pic, false, false);
        tvName.setText(item.getGoodName());
        // The price gets a full-width yuan sign in front, so 12.5 is shown as ￥12.5.
        tvPrice.setText("￥" + item.getGoodNowPrice());

        ImageView ivDel = baseViewHolder.getView(R.id.tag_goods_iv_del);
        ivDel.setOnClickListener(v -> {
            if (onTagDelListener != null) {
                // Does nothing until setOnTagDelListener has been called with a listener.
                onTagDelListener.onItemClick(TagGoodsAdapter.this, ivDel, baseViewHolder.getAdapterPosition());
            }
        });
    }

    public void setOnTagDelListener(BaseQuickAdapter.OnItemClickListener onTagDelListener) {
        this.onTagDelListener = onTagDelListener;
    }
}
