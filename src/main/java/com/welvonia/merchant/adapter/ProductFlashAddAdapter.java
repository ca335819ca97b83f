/*
 * Binds each goods result into a row with picture, name, price, a struck original price for
 * promoted goods, and a combined specs line. It also wires the edit and save buttons. Both taps
 * take the same path: the row's adapter position is read at tap time and passed, with this adapter
 * and the tapped view, to the matching listener. A button whose listener is unset does nothing.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.FlashProductEntity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

/**
 * Goods found for flash add. Each row can be opened in the editor as a template ("编辑") or copied
 * straight into the category ("添加"); both go to their own listeners.
 */
public class ProductFlashAddAdapter extends BaseQuickAdapter<FlashProductEntity, BaseViewHolder> {

    private BaseQuickAdapter.OnItemClickListener onEditListener;
    private BaseQuickAdapter.OnItemClickListener onSaveListener;

    public ProductFlashAddAdapter(List<FlashProductEntity> data) {
        super(R.layout.item_product_flash_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashProductEntity item) {
        ImageView ivPic = helper.getView(R.id.iv_flash_pic);
        TextView tvName = helper.getView(R.id.tv_flash_name);
        TextView tvPrice = helper.getView(R.id.tv_flash_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_flash_original_price);
        TextView tvSpecs = helper.getView(R.id.tv_flash_specs);
        TextView tvEdit = helper.getView(R.id.tv_flash_edit);
        TextView tvSave = helper.getView(R.id.tv_flash_save);

        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getImageUrl(), ivPic, false, false);
        tvName.setText(item.getGoodsName());
        tvPrice.setText("￥" + item.getNowPrice());
        // Only the exact string "Y" counts as promoted.
        boolean promote = "Y".equals(item.getIsPromote());
        tvOriginalPrice.setVisibility(promote ? View.VISIBLE : View.GONE);
        tvOriginalPrice.setText("￥" + item.getOriginalPrice());
        // setFlags replaces existing paint flags, so anti-aliasing is restored together with the
        // strike-through.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Specs and attributes come as ready-made texts; the line shows whichever are present.
        StringBuilder specs = new StringBuilder();
        // Specs "Large" with attributes "Spicy" give "Large  Spicy", with two spaces between. With
        // only attributes there is no leading gap, and with neither the line is hidden.
        if (!TextUtils.isEmpty(item.getSpecs())) {
            specs.append(item.getSpecs());
        }
        if (!TextUtils.isEmpty(item.getAttributes())) {
            if (specs.length() > 0) {
                specs.append("  ");
            }
            specs.append(item.getAttributes());
        }
        tvSpecs.setVisibility(specs.length() > 0 ? View.VISIBLE : View.GONE);
        tvSpecs.setText(specs.toString());

        tvEdit.setOnClickListener(v -> {
            if (onEditListener != null) {
                // The position is read when tapped, not when bound, so it follows rows moved or
                // removed since binding. It counts any header views, and it can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onEditListener.onItemClick(ProductFlashAddAdapter.this, tvEdit, helper.getAdapterPosition());
            }
        });
        tvSave.setOnClickListener(v -> {
            if (onSaveListener != null) {
                // The save tap receives the same kind of position as the edit tap, so both
                // listeners index the data the same way.
                onSaveListener.onItemClick(ProductFlashAddAdapter.this, tvSave, helper.getAdapterPosition());
            }
        });
    }

    public void setOnEditListener(BaseQuickAdapter.OnItemClickListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setOnSaveListener(BaseQuickAdapter.OnItemClickListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }
}
