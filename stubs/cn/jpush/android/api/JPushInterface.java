// Host stand-in for JPush (cn.jpush.android.api.JPushInterface): keeps the settings, the running state and the alias it is given; no push server, so nothing is delivered.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushCollectControl;

public class JPushInterface {

    /** The broadcasts and extras a push receiver (the app's MyReceiver) is sent. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean sDebugMode;
    private static boolean sInitialized;
    private static boolean sStopped = true;
    private static boolean sSmartPushEnable = true;
    private static boolean sGeofenceEnable = true;
    private static boolean sLinkMergeEnable = true;
    private static JPushCollectControl sCollectControl;
    private static String sAlias;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        sSmartPushEnable = enable;
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
        sGeofenceEnable = enable;
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
        sLinkMergeEnable = enable;
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
        sCollectControl = control;
    }

    /** Starts the push service: from here on, push is running. */
    public static void init(Context context) {
        sInitialized = true;
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    /** Binds this device to alias; sequence identifies the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /** The host's record: the alias last set (null when none). */
    public static String getAlias() {
        return sAlias;
    }

    /** The host's record: whether init was called. */
    public static boolean isInitialized() {
        return sInitialized;
    }
}
