package com.welvonia.merchant.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: at most one decimal point and at most the given number of digits
 * after it (2 for prices).
 */
public class MyInputFilter implements InputFilter {

    private final int decimalDigits;

    public MyInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit, so pasting and edits in the middle are checked
        // as well as typing at the end.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // With 2 decimals, typing 5 after "12.34" gives three digits after the point and is
        // refused.
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0
                || result.length() - dot - 1 > decimalDigits)) {
            // The edit is refused and the text stays as it was.
            return dest.subSequence(dstart, dend);
        }
        // Null accepts the edit as it is.
        return null;
    }
}
