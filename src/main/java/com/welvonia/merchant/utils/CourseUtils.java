package com.welvonia.merchant.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service the way the running Android version allows.
 */
public class CourseUtils {

    /**
     * From Android 8 on a service started from the background must be a foreground service (the
     * print service calls startForeground), so it is started as one there.
     */
    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground within a few seconds, or the
            // system stops the app.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
