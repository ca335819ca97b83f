/*
 * The picker calls these methods with its own context, URL and target view, and each one starts a
 * Glide request tied to that context. The methods differ only in decode mode and cropping:
 * loadFolderImage and loadGridImage centre-crop the picture to fill the view, while the full-size
 * loaders do not.
 */
package com.welvonia.merchant.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loader, on Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Synchronized so that two threads calling this for the first time still share one engine;
     * together with the private constructor, this is the only way to get one.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private GlideEngine() {
    }

    /** A picture at full size (preview). */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** An album's cover. */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a still image, so an animated cover shows a single frame.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    /** An animated GIF. */
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Forces GIF decoding, which Glide fails for data that is not a GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /** A cell of the picker's grid. */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
