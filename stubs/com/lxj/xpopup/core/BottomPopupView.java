// Stands in for XPopup 2.x's com.lxj.xpopup.core.BottomPopupView (no registry serves XPopup): a
// popup whose content sits at the bottom of the screen, full width, over a shade, at most
// getMaxHeight() tall; with enableDrag it can be dragged down, and goes away when dragged past a
// third of its height.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.widget.MaxSizeFrameLayout;

public class BottomPopupView extends BasePopupView {
    /**
     * In this stub the container is a MaxSizeFrameLayout and the drag is handled by this view's
     * touch methods, whereas XPopup's bottom popup uses its SmartDragLayout for both.
     */
    protected MaxSizeFrameLayout bottomPopupContainer;
    protected View contentView;
    private float downX;
    private float downY;
    private boolean downInside;
    private boolean dragging;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = new MaxSizeFrameLayout(getContext(), this::getMaxWidth, this::getMaxHeight);
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        addView(bottomPopupContainer, new LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        contentView = createImplView(bottomPopupContainer);
        if (contentView != null) {
            bottomPopupContainer.addView(contentView);
        }
    }

    @Override
    public View getPopupContentView() {
        return bottomPopupContainer;
    }

    @Override
    public View getPopupImplView() {
        return contentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (popupInfo == null || !popupInfo.enableDrag) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downInside = !isOutsideContent(ev);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo != null && popupInfo.enableDrag) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && (dragging || startsDrag(event))) {
                bottomPopupContainer.setTranslationY(Math.max(0, event.getY() - downY));
                return true;
            }
            if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                dragging = false;
                float dy = event.getY() - downY;
                if (action == MotionEvent.ACTION_UP && dy > bottomPopupContainer.getHeight() / 3f) {
                    // The popup goes away at once here, with no slide-out, unlike XPopup, whose
                    // bottom popup animates down as it closes.
                    dismiss();
                    bottomPopupContainer.setTranslationY(0);
                } else {
                    bottomPopupContainer.animate().translationY(0).setDuration(200).start();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** A downward move, begun on the content where nothing can scroll up, starts a drag. */
    private boolean startsDrag(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (downInside && dy > slop && dy > Math.abs(dx) && !canScrollUpAt(bottomPopupContainer, (int) downX, (int) downY)) {
            dragging = true;
        }
        return dragging;
    }

    private boolean canScrollUpAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(view, rect);
        if (!rect.contains(x, y)) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUpAt(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
