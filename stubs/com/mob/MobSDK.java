// Host stand-in for MobSDK (com.mob.MobSDK): keeps the context and the user's privacy-policy answer.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The user's answer to the privacy policy. */
    public static void submitPolicyGrantResult(boolean granted) {
        // Only recorded here; the real MobSDK also reports the answer to its service.
        sPolicyGranted = granted;
    }
}
