// Stands in for XPopup 2.x's com.lxj.xpopup.interfaces.OnImageViewerLongPressListener (no registry
// serves XPopup): an image of the image viewer was long-pressed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
