/*
 * Thin wrappers over android.util.Log. String.valueOf makes a null message log as the text "null".
 */
package com.welvonia.merchant.utils;

import android.util.Log;

/**
 * The app's log calls, written to logcat.
 */
public class MyLog {

    /**
     * The tag used by the one-argument d.
     */
    private static final String TAG = "merchant";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
