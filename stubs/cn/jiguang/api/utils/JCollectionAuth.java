// Host stand-in for JCore (cn.jiguang.api.utils.JCollectionAuth): the user's consent and the SDK's wake-up settings, kept.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean sAuth;
    private static boolean sAutoWakeup = true;
    private static boolean sAppTerminate = true;

    /** Whether the user agreed that the SDK may collect data. */
    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        sAutoWakeup = enable;
    }

    public static void enableAppTerminate(Context context, boolean enable) {
        sAppTerminate = enable;
    }
}
