// Host stand-in for iFlytek MSC (com.iflytek.cloud.Setting): the SDK's log switch.
package com.iflytek.cloud;

public class Setting {

    private static boolean sShowLog;

    public static void setShowLog(boolean showLog) {
        // Only stored here; MSC switches its own logging with it.
        sShowLog = showLog;
    }
}
