package com.welvonia.merchant.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the certificate files shipped in the app's assets.
 */
public class CusCertOkHttpUtil {

    /**
     * The asset as a stream, or null when the app has no asset of that name.
     */
    public static InputStream getAssetFile(Context context, String fileName) {
        try {
            // The caller owns the returned stream and closes it.
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
