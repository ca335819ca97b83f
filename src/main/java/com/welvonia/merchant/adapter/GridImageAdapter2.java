package com.welvonia.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Licence photo grid of the shop editor: the picked pictures, each with a delete button, and an
 * add cell while fewer than selectMax are picked. The list is the caller's: deleting removes from
 * it.
 * The add cell reports type TYPE_CAMERA (1) to onAddPicClickListener.
 */
public class GridImageAdapter2 extends RecyclerView.Adapter<GridImageAdapter2.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int type);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter2(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * The add cell is the one past the last picture, present only below selectMax.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvAdd.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(TYPE_CAMERA));
            return;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.tvDel.setVisibility(View.VISIBLE);
        LocalMedia media = list.get(position);
        // A compressed pick shows its compressed file; a picture already on the server has only
        // its address in path.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        ImageLoaderV4.getInstance().disPlayImageSkipMemoryCache(holder.itemView.getContext(), path, holder.ivImage, false, false);
        holder.tvDel.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, list.size());
            }
        });
        holder.ivImage.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvDel;
        TextView tvAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_grid_image);
            tvDel = itemView.findViewById(R.id.tv_grid_del);
            tvAdd = itemView.findViewById(R.id.tv_grid_add);
        }
    }
}
