// Stands in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.OptionsPickerView): one column of options, or two linked ones.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel2.setVisibility(NumberPicker.GONE);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The second column lists the children of the first column's pick.
                if (mOptions2 != null) {
                    setWheelValues(mWheel2, texts(childrenOf(newVal), mPickerOptions.label2), 0);
                }
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        setWheelValues(mWheel1, texts(options1Items, mPickerOptions.label1), mPickerOptions.option1);
        if (options2Items != null) {
            mWheel2.setVisibility(NumberPicker.VISIBLE);
            setWheelValues(mWheel2, texts(childrenOf(mWheel1.getValue()), mPickerOptions.label2), mPickerOptions.option2);
        } else {
            mWheel2.setVisibility(NumberPicker.GONE);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        if (mOptions1 != null) {
            setPicker(mOptions1, mOptions2);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int option2 = mOptions2 != null ? mWheel2.getValue() : 0;
            // A third column is not supported here, so option3 is always 0. The library's
            // setPicker also takes a third, linked list.
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), option2, 0, mClickView);
        }
    }

    private List<T> childrenOf(int index) {
        return index < mOptions2.size() ? mOptions2.get(index) : null;
    }

    private static String[] texts(List<?> items, String label) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = label == null ? text : text + label;
        }
        return texts;
    }
}
