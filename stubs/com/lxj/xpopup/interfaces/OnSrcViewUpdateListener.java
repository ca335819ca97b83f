// Stands in for XPopup 2.x's com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (no registry serves
// XPopup): the image viewer turned to another page; the listener may give it that page's source
// view with ImageViewerPopupView.updateSrcView.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
