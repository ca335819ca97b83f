package com.welvonia.merchant.stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies the section headers of a list: rows with the same header id share one header, so such
 * rows must be next to each other.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    VH onCreateViewHolder(ViewGroup parent);

    /**
     * Bound once per header id, with whichever row of the group asks first.
     */
    void onBindViewHolder(VH holder, int position);

    /**
     * Must stay stable for a row; equal ids on adjacent rows form one group.
     */
    long getHeaderId(int position);
}
