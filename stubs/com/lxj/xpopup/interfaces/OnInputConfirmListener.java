// Stands in for XPopup 2.x's com.lxj.xpopup.interfaces.OnInputConfirmListener (no registry serves
// XPopup): the confirm button of an input popup was pressed, with the text typed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
