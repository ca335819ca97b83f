// Stands in for XPopup 2.x's com.lxj.xpopup.impl.PartShadowPopupView (no registry serves XPopup):
// a full-width popup that drops down from under its anchor view (XPopup.Builder.atView), or rises
// above it with PopupPosition.Top, shading only that part of the screen; at most getMaxHeight()
// tall.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.widget.MaxSizeFrameLayout;

public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout shadowLayout;
    protected MaxSizeFrameLayout attachPopupContainer;
    protected View contentView;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    private boolean above() {
        return popupInfo != null && popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected void initPopupContent() {
        shadowLayout = new FrameLayout(getContext());
        addView(shadowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        attachPopupContainer = new MaxSizeFrameLayout(getContext(), this::getMaxWidth, this::getMaxHeight);
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        shadowLayout.addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                above() ? Gravity.BOTTOM : Gravity.TOP));
        contentView = createImplView(attachPopupContainer);
        if (contentView != null) {
            attachPopupContainer.addView(contentView);
        }
    }

    @Override
    protected void applyBackground() {
        setBackgroundColor(Color.TRANSPARENT);
        shadowLayout.setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null || shadowLayout == null) {
            return;
        }
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int[] myLoc = new int[2];
        getLocationOnScreen(myLoc);
        LayoutParams lp = (LayoutParams) shadowLayout.getLayoutParams();
        int topMargin;
        int height;
        if (above()) {
            topMargin = 0;
            height = Math.max(0, anchorLoc[1] - myLoc[1]);
        } else {
            topMargin = Math.max(0, anchorLoc[1] + anchor.getHeight() - myLoc[1]);
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (lp.topMargin != topMargin || lp.height != height) {
            lp.topMargin = topMargin;
            lp.height = height;
            shadowLayout.setLayoutParams(lp);
        }
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    public View getPopupImplView() {
        return contentView;
    }
}
