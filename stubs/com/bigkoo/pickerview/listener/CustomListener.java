// Stands in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.CustomListener): gets the app's own top layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
