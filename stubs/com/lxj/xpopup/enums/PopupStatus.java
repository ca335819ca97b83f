// Stands in for XPopup 2.x's com.lxj.xpopup.enums.PopupStatus (no registry serves XPopup): the
// state of a popup.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing, Show, Dismissing, Dismiss
}
