// Stands in for XPopup 2.x's com.lxj.xpopup.enums.PopupPosition (no registry serves XPopup):
// where an attached popup goes relative to its anchor view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
