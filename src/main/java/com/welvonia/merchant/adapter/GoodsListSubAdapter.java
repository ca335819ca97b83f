/*
 * Binds each goods item to a draggable row with its picture, current price, struck-through
 * original price when on promotion, an off-shelf label and three action buttons. The buttons do no
 * work here: each click hands the item and its adapter position at that moment to the listener set
 * for that action, so the owning screen decides what happens.
 */
package com.welvonia.merchant.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

/**
 * Goods rows of a category (or of a search), draggable to re-sort. Each row has three actions:
 * left toggles recommend, centre picks a discount, right puts the goods on or off the shelf; each
 * goes to its own listener with the item and its position.
 */
public class GoodsListSubAdapter extends BaseItemDraggableAdapter<ProductManagerEntity.GoodsListBean, BaseViewHolder> {

    /**
     * Each may be null; a click with no listener set does nothing.
     */
    private OnSetItemLeftListener onSetItemLeftListener;
    private OnSetItemCenterListener onSetItemCenterListener;
    private OnSetItemRightListener onSetItemRightListener;
    /**
     * Shows the drag hint; search results are not sorted, so they hide it.
     */
    private boolean showSort = true;

    public GoodsListSubAdapter(List<ProductManagerEntity.GoodsListBean> data) {
        super(R.layout.item_goods_list_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductManagerEntity.GoodsListBean item) {
        ImageView ivPic = helper.getView(R.id.iv_goods_pic);
        TextView tvName = helper.getView(R.id.tv_goods_name);
        TextView tvPrice = helper.getView(R.id.tv_goods_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_goods_original_price);
        TextView tvState = helper.getView(R.id.tv_goods_state);
        TextView tvSort = helper.getView(R.id.tv_goods_sort);
        TextView tvLeft = helper.getView(R.id.tv_goods_left);
        TextView tvCenter = helper.getView(R.id.tv_goods_center);
        TextView tvRight = helper.getView(R.id.tv_goods_right);

        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(mContext, item.getImage(), ivPic, false, false);
        tvName.setText(item.getName());
        // Prices are joined as they come, with no number formatting.
        tvPrice.setText("￥" + item.getNowPrice());
        // The original price shows struck through only for goods on promotion.
        boolean promote = "Y".equals(item.getIsPromote());
        tvOriginalPrice.setVisibility(promote ? View.VISIBLE : View.GONE);
        tvOriginalPrice.setText("￥" + item.getOriginalPrice());
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing; it runs on
        // every bind, even while the view is hidden.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Only the state "PUT_AWAY" counts as on the shelf; any other value, null included, shows
        // the state label and offers "上架".
        boolean onShelf = "PUT_AWAY".equals(item.getState());
        tvState.setVisibility(onShelf ? View.GONE : View.VISIBLE);
        tvSort.setVisibility(showSort ? View.VISIBLE : View.GONE);

        // Recommend "Y" offers to cancel; any other value offers to recommend.
        tvLeft.setText("Y".equals(item.getRecommend()) ? "取消推荐" : "推荐");
        tvRight.setText(onShelf ? "下架" : "上架");

        tvLeft.setOnClickListener(v -> {
            if (onSetItemLeftListener != null) {
                // The position is read at click time, so it stays right after rows have been
                // dragged into a new order.
                onSetItemLeftListener.setOnLeftListener(item, helper.getAdapterPosition());
            }
        });
        tvCenter.setOnClickListener(v -> {
            if (onSetItemCenterListener != null) {
                onSetItemCenterListener.setOnCenterListener(item, helper.getAdapterPosition());
            }
        });
        tvRight.setOnClickListener(v -> {
            if (onSetItemRightListener != null) {
                onSetItemRightListener.setOnRightListener(item, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Read in convert, so it affects rows bound after the call; rows already shown change only
     * when rebound.
     */
    public void setShowSort(boolean showSort) {
        this.showSort = showSort;
    }

    public void setOnItemLeftListener(OnSetItemLeftListener onSetItemLeftListener) {
        this.onSetItemLeftListener = onSetItemLeftListener;
    }

    public void setOnItemCenterListener(OnSetItemCenterListener onSetItemCenterListener) {
        this.onSetItemCenterListener = onSetItemCenterListener;
    }

    public void setOnItemRightListener(OnSetItemRightListener onSetItemRightListener) {
        this.onSetItemRightListener = onSetItemRightListener;
    }

    /**
     * Left action (recommend), called with the bound item and its adapter position at click time.
     */
    public interface OnSetItemLeftListener {
        void setOnLeftListener(ProductManagerEntity.GoodsListBean listBean, int mPosition);
    }

    /**
     * Centre action (discount), with the same item and position.
     */
    public interface OnSetItemCenterListener {
        void setOnCenterListener(ProductManagerEntity.GoodsListBean listBean, int mPosition);
    }

    /**
     * Right action (shelf state), with the same item and position.
     */
    public interface OnSetItemRightListener {
        void setOnRightListener(ProductManagerEntity.GoodsListBean listBean, int mPosition);
    }
}
