package com.welvonia.merchant.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Sound playback for push alerts.
 */
public class MediaUtils {

    /**
     * A prepared player for the raw sound resource; the caller starts it.
     */
    public static MediaPlayer create(Context context, int rawId) {
        // Null when the resource cannot be played; the caller releases the player when done.
        return MediaPlayer.create(context, rawId);
    }
}
