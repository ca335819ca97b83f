/*
 * Supplies sticky section headers for a school list. getHeaderId gives each position a grouping
 * key, which is the id of the SchoolListBean at that position. onCreateViewHolder inflates the
 * header row, and onBindViewHolder writes that same item's district name into it. Both methods
 * index dataList directly by list position.
 */
package com.welvonia.merchant.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvonia.merchant.R;
import com.welvonia.merchant.stickyheaders.StickyHeadersAdapter;
import com.welvonia.merchant.ui.school.entity.SchoolRegionEntity;

import java.util.List;

public class SchoolBigramHeaderAdapter implements StickyHeadersAdapter<SchoolBigramHeaderAdapter.ViewHolder> {

    private Context mContext;
    private List<SchoolRegionEntity> categoryList ;
    private List<SchoolRegionEntity.SchoolListBean> dataList ;

    public SchoolBigramHeaderAdapter(Context context,List<SchoolRegionEntity> _categoryList,List<SchoolRegionEntity.SchoolListBean> _dataList){
        mContext = context ;
        categoryList = _categoryList;
        dataList = _dataList ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_school_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is read from the item at the same position, so dataList must line up
        // one-to-one with the list's rows.
        holder.tvTitle.setText((dataList.get(position).getDistrictName()));
    }

    @Override
    public long getHeaderId(int position) {
        // The key is the item's own getId(). A position outside dataList throws from List.get.
        return dataList.get(position).getId();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        public ViewHolder(View view){
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
