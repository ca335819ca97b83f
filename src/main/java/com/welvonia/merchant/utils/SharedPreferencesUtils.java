package com.welvonia.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvonia.merchant.url.Url;

/**
 * The app's settings, all in one SharedPreferences file (Url.SHARED_PREFERENCES_FILE_NAME). A
 * value is read back with the type of the default passed in.
 */
public class SharedPreferencesUtils {

    /** The application context of the latest call that passed one; remove(String) uses it. */
    private static Context sAppContext;

    private static SharedPreferences prefs(Context context) {
        // Every call refreshes the kept context. It is the application context, so no activity is
        // held.
        sAppContext = context.getApplicationContext();
        return sAppContext.getSharedPreferences(Url.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long; any other value is stored as its text.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null value is stored as a null String, which removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background; the new value can be read back at once.
        editor.apply();
    }

    /**
     * The stored value, read as the default's type, or the default when the key is absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        // A key stored with one type and read with a default of another throws ClassCastException,
        // e.g. an int read with a Long default.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type is passed as its text, so the result is then a String.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * Removes the key, using the application context kept from the earlier calls.
     */
    public static void remove(String key) {
        // sAppContext is set only by the other methods, so one of them must have run first.
        sAppContext.getSharedPreferences(Url.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }
}
