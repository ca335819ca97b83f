// Stands in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnDismissListener): told when a picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
