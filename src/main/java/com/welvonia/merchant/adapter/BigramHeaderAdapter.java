/*
 * Supplies sticky section headers for a goods list. For each list position, getHeaderId returns
 * the header id and onBindViewHolder sets that position's type title on a header inflated from
 * header_goods_list. Both methods index dataList by the same position, so dataList must line up
 * item for item with the list the headers sit over. categoryList is stored but not read by the
 * methods here.
 */
package com.welvonia.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.stickyheaders.StickyHeadersAdapter;

import java.util.List;

public class BigramHeaderAdapter implements StickyHeadersAdapter<BigramHeaderAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductManagerEntity> categoryList;
    private List<ProductManagerEntity.GoodsListBean> dataList;

    public BigramHeaderAdapter(Context context, List<ProductManagerEntity> products, List<ProductManagerEntity.GoodsListBean> dataList) {
        mContext = context;
        categoryList = products;
        this.dataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(dataList.get(position).getTypeTitle());
    }

    @Override
    public long getHeaderId(int position) {
        // The id comes from the goods entry at this position, so any positions whose entries
        // return the same id share a header id.
        return dataList.get(position).getId();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
