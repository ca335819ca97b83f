// Stands in for Android-PickerView's wheelview (com.contrarywind.interfaces.IPickerViewData): an option that names its own text in a picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
