/*
 * Callback contract whose single method receives an untyped object on dismissal.
 */
package com.welvonia.merchant.view.aleretview;

public interface OnDismissListener {
    void onDismiss(Object obj);
}
