package com.welvonia.merchant.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout for picture grids placed inside a scrolling page: with a wrap_content height the
 * list measures all its rows (RecyclerView's auto-measure) and shows them in full, without
 * scrolling on its own.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Vertical drags go to the enclosing page; the grid never scrolls vertically by itself.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
