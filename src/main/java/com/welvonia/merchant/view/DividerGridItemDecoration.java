/*
 * Gives a grid even gaps between its cells and none on its outer edges, then paints the drawable
 * into those gaps. getItemOffsets splits the gap width over each row's columns and adds a top gap
 * from the second row on. onDraw reads each child's decorated bounds, which include those offsets,
 * and fills the strips between them and the child's own edges.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid (none on its outer edges), filled with a drawable.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSpace;
    /**
     * Scratch rectangle, refilled for every child in onDraw.
     */
    private final Rect mBounds = new Rect();

    /**
     * @param space       the gap between cells, in dp
     * @param drawableRes what the gaps are filled with
     */
    public DividerGridItemDecoration(Context context, int space, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        // dp to pixels, rounded: 8 dp at density 2.75 gives 22 px.
        mSpace = Math.round(space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the offsets it was
        // given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // The column comes from the position alone, which treats every item as one span wide.
        int column = position % spanCount;
        // Each cell gives up the same width, so the columns stay equally wide.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Only rows after the first get a top gap, and no row gets a bottom gap, so the grid has
        // no outer margin.
        if (position >= spanCount) {
            outRect.top = mSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            layoutManager.getDecoratedBoundsWithMargins(child, mBounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The left and right strips cover the full decorated height, while the top and bottom
            // strips span only the child's width, so corners are painted once.
            fill(c, mBounds.left, mBounds.top, left, mBounds.bottom);
            fill(c, right, mBounds.top, mBounds.right, mBounds.bottom);
            fill(c, left, mBounds.top, right, top);
            fill(c, left, bottom, right, mBounds.bottom);
        }
    }

    private void fill(Canvas c, int left, int top, int right, int bottom) {
        // Also skips strips of zero size, such as the right strip of the last column.
        if (mDivider == null || right <= left || bottom <= top) {
            return;
        }
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so every item but the first gets only a
        // top gap.
        return 1;
    }
}
