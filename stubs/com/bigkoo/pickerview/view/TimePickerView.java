// Stands in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.TimePickerView): year to second columns, those the type flags show, starting at now.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHours;
    private final NumberPicker mMinutes;
    private final NumberPicker mSeconds;

    public TimePickerView(PickerOptions options) {
        super(options);
        // This stub always opens at the current time, with years 1900 to 2100, whatever setDate or
        // setRangDate gave. The library honours both.
        Calendar now = Calendar.getInstance();
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        mHours = addWheel();
        mMinutes = addWheel();
        mSeconds = addWheel();
        setWheelValues(mYear, numbers(START_YEAR, END_YEAR, options.labelYear), now.get(Calendar.YEAR) - START_YEAR);
        setWheelValues(mMonth, numbers(1, 12, options.labelMonth), now.get(Calendar.MONTH));
        setWheelValues(mDay, numbers(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), options.labelDay), now.get(Calendar.DAY_OF_MONTH) - 1);
        setWheelValues(mHours, numbers(0, 23, options.labelHours), now.get(Calendar.HOUR_OF_DAY));
        setWheelValues(mMinutes, numbers(0, 59, options.labelMinutes), now.get(Calendar.MINUTE));
        setWheelValues(mSeconds, numbers(0, 59, options.labelSeconds), now.get(Calendar.SECOND));
        NumberPicker[] wheels = {mYear, mMonth, mDay, mHours, mMinutes, mSeconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day column follows the length of the picked month.
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(START_YEAR + mYear.getValue(), mMonth.getValue(), 1);
                setWheelValues(mDay, numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), mPickerOptions.labelDay), mDay.getValue());
            }
        };
        mYear.setOnValueChangedListener(monthChange);
        mMonth.setOnValueChangedListener(monthChange);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(START_YEAR + mYear.getValue(), mMonth.getValue(), mDay.getValue() + 1,
                    mHours.getValue(), mMinutes.getValue(), mSeconds.getValue());
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), mClickView);
        }
    }

    private static String[] numbers(int from, int to, String label) {
        String[] texts = new String[to - from + 1];
        for (int i = 0; i < texts.length; i++) {
            int value = from + i;
            String text = value < 10 ? "0" + value : String.valueOf(value);
            texts[i] = label == null ? text : text + label;
        }
        return texts;
    }
}
