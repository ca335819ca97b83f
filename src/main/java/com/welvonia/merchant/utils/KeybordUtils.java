package com.welvonia.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class KeybordUtils {

    /**
     * Hides the soft keyboard that the edit text's window shows.
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened. An edit text that is not attached has
        // no window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * True when the visible part of the window ends above two thirds of its height, which is
     * what an open soft keyboard does.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // For example, a 1920-pixel window whose visible frame ends at 1100 counts as showing,
        // since 1280 > 1100. Before layout the height is 0, so the result is false.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
