/*
 * Works as a RecyclerView item decoration in three steps. First, getItemOffsets leaves room above
 * the first row of each group, equal to that group's header height. Next, onDrawOver draws the
 * headers of the groups below the top one into that room, then draws the top group's header pinned
 * at the top edge, and records each drawn header with its bounds in mDrawn. Last, the tap listener
 * looks up the header under a touch in that list. Header views come from getHeader, cached by
 * header id and cleared when rows change or the list's width changes.
 */
package com.welvonia.merchant.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a section header above the first row of every group, and keeps the header of the group
 * at the top of the list pinned to the top edge until the next group's header pushes it away.
 * Header views are made by the {@link StickyHeadersAdapter}, once per header id, and made again
 * after the row adapter's data changes.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter mHeadersAdapter;
    /**
     * Header view holders cached by header id. They are measured and laid out once and then only
     * drawn, never attached to the list.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaders = new LongSparseArray<>();
    /** Headers drawn in the last pass, with where they were drawn; the pinned one comes last. */
    private final List<DrawnHeader> mDrawn = new ArrayList<>();
    /**
     * The width the cached headers were measured for; -1 makes the first getHeader start clean.
     */
    private int mMeasuredWidth = -1;

    StickyHeadersItemDecoration(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView,
                                StickyHeadersAdapter<?> headersAdapter,
                                final OnHeaderClickListener listener) {
        mHeadersAdapter = headersAdapter;
        // Any change to the rows can change the groups or the header content, so every observer
        // callback drops the whole cache and headers are rebuilt on next use.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeaders.clear();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mHeaders.clear();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mHeaders.clear();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mHeaders.clear();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mHeaders.clear();
            }
        });
        if (listener != null) {
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            DrawnHeader hit = findHeader((int) e.getX(), (int) e.getY());
                            if (hit == null) {
                                return false;
                            }
                            listener.onHeaderClick(hit.view, hit.headerId);
                            return true;
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // The detector returns true only on the release of a tap over a drawn header.
                    // Intercepting that one event takes it from the row underneath, while scrolls
                    // and taps elsewhere pass through.
                    return detector.onTouchEvent(e);
                }
            });
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (isFirstInGroup(position)) {
            // The space above a group's first row is its header's measured height; other rows get
            // no offset.
            outRect.top = getHeader(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The list is cleared on every pass, so taps only match headers from the latest drawing.
        mDrawn.clear();
        int left = parent.getPaddingLeft();
        int topEdge = parent.getPaddingTop();
        View topChild = null;
        int topPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows scrolled wholly above the top padding are skipped, and so are rows with no
            // adapter position, such as rows being removed.
            if (position == RecyclerView.NO_POSITION || child.getBottom() <= topEdge) {
                continue;
            }
            // The top row is the one with the smallest getTop, whatever its index among the
            // children.
            if (topChild == null || child.getTop() < topChild.getTop()) {
                topChild = child;
                topPosition = position;
            }
        }
        if (topChild == null) {
            return;
        }
        long topId = mHeadersAdapter.getHeaderId(topPosition);

        // Headers of the groups below the top one, each just above its group's first row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) {
                continue;
            }
            long id = mHeadersAdapter.getHeaderId(position);
            // The top group's header is drawn last, pinned, so it is not drawn here as well.
            if (id == topId) {
                continue;
            }
            View header = getHeader(parent, position);
            // translationY is added so the header follows its row during item animations.
            int top = child.getTop() + (int) child.getTranslationY() - header.getMeasuredHeight();
            draw(c, header, left, top, id);
        }

        // The pinned header of the top group: at the top edge, or lower while the group's first
        // row is still coming in, and pushed up by the next group's header.
        View sticky = getHeader(parent, topPosition);
        int stickyHeight = sticky.getMeasuredHeight();
        int top = topEdge;
        if (isFirstInGroup(topPosition)) {
            // Example: with header height 40, top edge 0 and the group's first row at top 100, the
            // header is drawn at 60, just above the row. Once the row's top reaches 40 or less,
            // the header stays at 0.
            top = Math.max(top, topChild.getTop() - stickyHeight);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)
                    || mHeadersAdapter.getHeaderId(position) == topId) {
                continue;
            }
            // nextTop is where the next group's header begins.
            int nextTop = child.getTop() - getHeader(parent, position).getMeasuredHeight();
            // Example: pinned at 0 with height 40 and the next header starting at 25, the pinned
            // header moves to -15, so it slides up as the next one pushes in. At 40 or more it
            // stays put.
            if (nextTop > top && nextTop < top + stickyHeight) {
                top = nextTop - stickyHeight;
            }
        }
        // Drawn last, so it covers any header beneath it and is the last entry in mDrawn.
        draw(c, sticky, left, top, topId);
    }

    private void draw(Canvas c, View header, int left, int top, long headerId) {
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
        Rect bounds = new Rect(left, top, left + header.getMeasuredWidth(),
                top + header.getMeasuredHeight());
        mDrawn.add(new DrawnHeader(header, headerId, bounds));
    }

    /** The last drawn header under the point, so the pinned one wins where they overlap. */
    private DrawnHeader findHeader(int x, int y) {
        for (int i = mDrawn.size() - 1; i >= 0; i--) {
            if (mDrawn.get(i).bounds.contains(x, y)) {
                return mDrawn.get(i);
            }
        }
        return null;
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group. After that, a group starts wherever the id differs
        // from the row before, which is why rows that share an id must be next to each other.
        return position == 0
                || mHeadersAdapter.getHeaderId(position) != mHeadersAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        // When the RecyclerView reports width 0, the layout manager's width is used instead.
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getLayoutManager().getWidth();
        // A new width makes every cached measurement stale, so the cache is dropped.
        if (width != mMeasuredWidth) {
            mHeaders.clear();
            mMeasuredWidth = width;
        }
        long id = mHeadersAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mHeadersAdapter.onCreateViewHolder(parent);
            // The holder is bound once per id, with the position of the first row that asks for
            // that id.
            mHeadersAdapter.onBindViewHolder(holder, position);
            View header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // Headers span the list's width minus its side padding, which matches the left offset
            // used when drawing.
            int contentWidth = Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
            int widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            // An UNSPECIFIED height lets the header take its natural height. With no layout
            // params, it is measured as match-parent wide and wrap-content tall.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, 0,
                            lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0,
                            lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            // The header is never attached to a parent, so it is laid out by hand at the origin;
            // draw then translates the canvas to place it.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaders.put(id, holder);
        }
        return holder.itemView;
    }

    /**
     * One drawn header with its view, id and on-screen bounds, kept so taps can be matched to it.
     */
    private static class DrawnHeader {
        final View view;
        final long headerId;
        final Rect bounds;

        DrawnHeader(View view, long headerId, Rect bounds) {
            this.view = view;
            this.headerId = headerId;
            this.bounds = bounds;
        }
    }
}
