package com.welvonia.merchant.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Small helpers used across the screens: text checks, toasts, the app version and dialling.
 */
public class PhoneUtils {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True when the text has content; the literal "null" (how a JSON null reads back) counts as
     * empty.
     */
    public static boolean checkIsNotNull(String str) {
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * The app's versionName, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the given version (e.g. "1.2.10" or "v1.2.10") is newer than the installed one,
     * compared number by number.
     */
    public static boolean compareVersion(Context context, String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String[] newer = versionParts(newVersion);
        String[] current = versionParts(getVersionName(context));
        // Missing parts count as 0, so 1.2 equals 1.2.0 and 1.2.1 is newer than 1.2.
        int length = Math.max(newer.length, current.length);
        for (int i = 0; i < length; i++) {
            long n = i < newer.length ? versionNumber(newer[i]) : 0;
            long c = i < current.length ? versionNumber(current[i]) : 0;
            if (n != c) {
                // The first differing number decides: 1.10 against 1.9 compares 10 with 9, so 1.10
                // is newer.
                return n > c;
            }
        }
        return false;
    }

    private static String[] versionParts(String version) {
        // Every v or V is removed, wherever it stands in the text.
        return version.trim().replace("v", "").replace("V", "").split("\\.");
    }

    private static long versionNumber(String part) {
        // Non-digits inside a part are dropped, so "10-beta" reads as 10; a part with no digits
        // reads as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Asks with the given title whether to call the number, and on "拨打" opens the dialler with
     * it (the user still presses call there, so no call permission is needed).
     */
    public static void callPhone(final Context context, String title, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // The context may be something other than an activity, and starting an
                    // activity from such a context needs NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }
}
