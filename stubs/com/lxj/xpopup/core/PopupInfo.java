// Stands in for XPopup 2.x's com.lxj.xpopup.core.PopupInfo (no registry serves XPopup): the
// options XPopup.Builder sets on a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public int maxWidth;
    public int maxHeight;
    public View atView;
    public PopupPosition popupPosition;
}
