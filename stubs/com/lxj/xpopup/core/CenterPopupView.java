// Stands in for XPopup 2.x's com.lxj.xpopup.core.CenterPopupView (no registry serves XPopup): a
// popup whose content sits in the middle of the screen over a shade, getPopupWidth() wide when
// given (else as wide as its content), never wider than getMaxWidth() (default 80% of the screen)
// or taller than getMaxHeight().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.widget.MaxSizeFrameLayout;

public class CenterPopupView extends BasePopupView {
    protected MaxSizeFrameLayout centerPopupContainer;
    protected View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        centerPopupContainer = new MaxSizeFrameLayout(getContext(), this::getMaxWidth, this::getMaxHeight);
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(centerPopupContainer, new LayoutParams(width, height, Gravity.CENTER));
        contentView = createImplView(centerPopupContainer);
        if (contentView != null) {
            centerPopupContainer.addView(contentView);
        }
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo == null || popupInfo.maxWidth == 0 ? (int) (getScreenWidth() * 0.8f) : popupInfo.maxWidth;
    }

    @Override
    public View getPopupContentView() {
        return centerPopupContainer;
    }

    @Override
    public View getPopupImplView() {
        return contentView;
    }
}
