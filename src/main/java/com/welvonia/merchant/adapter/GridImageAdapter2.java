package com.welvonia.merchant.adapter;

import android.content.Context;

/**
 * Licence photo grid of the shop editor: the same picture grid as GridImageAdapter.
 */
public class GridImageAdapter2 extends GridImageAdapter {

    /**
     * Adds no behaviour of its own; it works exactly as GridImageAdapter.
     */
    public GridImageAdapter2(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
