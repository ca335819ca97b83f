// Host stand-in for iFlytek MSC (com.iflytek.cloud.SpeechSynthesizer): a synthesizer that keeps its parameters and speaks nothing.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer sSynthesizer;

    private final Map<String, String> mParams = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** The synthesizer; listener is told it is ready (ErrorCode.SUCCESS) on the main thread. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (sSynthesizer == null) {
            sSynthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return sSynthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return sSynthesizer;
    }

    /** A null value removes the parameter; PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    /**
     * Always false, and stopSpeaking does nothing, since nothing is spoken; MSC reports true while
     * it plays.
     */
    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            if (sSynthesizer == this) {
                sSynthesizer = null;
            }
        }
        mParams.clear();
        return true;
    }
}
