// Stands in for XPopup 2.x's com.lxj.xpopup.interfaces.OnCancelListener (no registry serves
// XPopup): the cancel button of a confirm popup was pressed.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
