package com.welvonia.merchant.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.Security;

/**
 * Text, money and picture helpers.
 */
public class StrUtils {

    /**
     * Puts the full BouncyCastle provider in place of any "BC" provider the platform ships, at
     * the end of the list so the platform's own providers stay preferred.
     */
    public static void initBcProvider() {
        // addProvider does nothing while a provider of that name is installed, so the old one is
        // removed first.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * An amount for display with two decimals, except that whole amounts drop ".00":
     * "12.5" → "12.50", "12.00" → "12". Empty or unreadable text gives "0".
     */
    public static String fullPayPrice(String price) {
        return fullPayPrice(toAmount(price));
    }

    /**
     * The same for an amount the order entity keeps as a number.
     */
    public static String fullPayPrice(double price) {
        // valueOf uses the double's shortest decimal text, so 12.345 rounds half up to 12.35
        // instead of being rounded from its binary value.
        return fullPayPrice(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP));
    }

    private static String fullPayPrice(BigDecimal amount) {
        // Zero, or an amount whose decimals are all zero, drops them: 12.00 → 12, while 12.50
        // keeps both digits.
        if (amount.signum() == 0 || amount.stripTrailingZeros().scale() <= 0) {
            return amount.setScale(0, RoundingMode.HALF_UP).toPlainString();
        }
        return amount.toPlainString();
    }

    /**
     * An amount for display, always with two decimals: "12" → "12.00". Empty or unreadable text
     * gives "0.00".
     */
    public static String fullPayPriceTwoZero(String price) {
        return toAmount(price).toPlainString();
    }

    private static BigDecimal toAmount(String price) {
        if (TextUtils.isEmpty(price)) {
            return BigDecimal.ZERO.setScale(2);
        }
        try {
            // Surrounding spaces are ignored, and rounding is half up to two decimals: "1.005" →
            // "1.01".
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /**
     * A phone number with its middle four digits masked: "13812345678" → "138****5678". Text
     * shorter than 7 characters is returned as it is.
     */
    public static String hideMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            // Null or short text passes through unchanged.
            return mobile;
        }
        // Exactly four stars, whatever the length of the middle.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix; null when it
     * is no image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        String data = base64Data;
        int comma = data.indexOf(',');
        // The prefix is cut only after "data:", so a comma in other text is left in place.
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the bitmap as a PNG in the shared Pictures collection through MediaStore; the new
     * item's Uri, or null when it could not be written.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The time in the name keeps repeated saves from sharing a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android 10 (Q) on.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return uri;
            }
        } catch (Exception e) {
            MyLog.e("StrUtils", "saveBitmapToGallery: " + e);
        }
        // A failed write leaves an empty entry behind, so it is deleted.
        context.getContentResolver().delete(uri, null, null);
        return null;
    }
}
