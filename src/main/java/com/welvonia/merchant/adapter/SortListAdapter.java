/*
 * Binds each sort entry to a row showing its sort value and title, with edit and delete icons
 * whose taps are forwarded to listeners that the host registers through the two setters. The click
 * handlers read the row's adapter position when the tap happens, not when the row is bound, so a
 * callback reports where the row currently sits even after other rows have been inserted or
 * removed.
 */
package com.welvonia.merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.SortListEntity;

import java.util.List;

public class SortListAdapter extends BaseQuickAdapter<SortListEntity, BaseViewHolder> {

    private SortListEntity sortListEntity;
    private OnSetItemDeleteListener onSetItemDeleteListener;
    private OnSetItemEditListener onSetItemEditiLstener;

    public SortListAdapter(List<SortListEntity> data, SortListEntity sortListEntity) {
        super(R.layout.item_sort_list, data);
        this.sortListEntity = sortListEntity;
    }

    /**
     * A new click handler is set on each bind, so a recycled row's icons always refer to the item
     * most recently bound to it.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SortListEntity item) {

        TextView tvSortNumber = baseViewHolder.getView(R.id.tv_sort_number);
        TextView tvSortName = baseViewHolder.getView(R.id.tv_sort_name);
        ImageView imgEdit = baseViewHolder.getView(R.id.img_edit);
        ImageView imgDelete = baseViewHolder.getView(R.id.img_delete);
        tvSortNumber.setText(item.getSort());
        tvSortName.setText(item.getTitle());

        // A tap before setOnItemEditListener has been called is ignored by the null check.
        imgEdit.setOnClickListener(v -> {
            if (onSetItemEditiLstener != null) {
                onSetItemEditiLstener.setOnEditListener(item, baseViewHolder.getAdapterPosition());
            }
        });

        // The delete tap follows the same rule: it does nothing until setOnItemDeleteListener is
        // given a listener.
        imgDelete.setOnClickListener(v -> {
            if (onSetItemDeleteListener != null) {
                onSetItemDeleteListener.setOnDeleteListener(item, baseViewHolder.getAdapterPosition());
            }
        });
    }

    public void setOnItemEditListener(OnSetItemEditListener onSetItemEditiLstener) {
        this.onSetItemEditiLstener = onSetItemEditiLstener;
    }

    public void setOnItemDeleteListener(OnSetItemDeleteListener onSetItemDeleteListener) {
        this.onSetItemDeleteListener = onSetItemDeleteListener;
    }

    /**
     * The position may be RecyclerView.NO_POSITION (-1) if the row is being removed or laid out at
     * the moment of the tap.
     */
    public interface OnSetItemEditListener {
        void setOnEditListener(SortListEntity item, int postion);
    }

    public interface OnSetItemDeleteListener {
        void setOnDeleteListener(SortListEntity item, int postion);
    }
}
