package com.welvonia.merchant.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * A device id that needs no permission: the MD5 of the device's build fields together with its
 * ANDROID_ID, so it stays the same across launches of the app on one device.
 */
public class GetDeviceId {

    private final Context mContext;

    public GetDeviceId(Context context) {
        this.mContext = context;
    }

    public String getCombinedId() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String combined = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + (androidId == null ? "" : androidId);
        return MD5.stringToMD5(combined);
    }
}
