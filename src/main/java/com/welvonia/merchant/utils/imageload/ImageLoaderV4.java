package com.welvonia.merchant.utils.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views with Glide 4.
 * <p>
 * ExternalDiskCacheFactory (this package) is not installed: its build() returns null, which Glide
 * treats as "no disk cache", while screens such as the poster one ask Glide for disk caching.
 */
public class ImageLoaderV4 {

    /**
     * volatile, so the double-checked creation below hands other threads a fully built instance.
     */
    private static volatile ImageLoaderV4 instance;

    public static ImageLoaderV4 getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderV4.class) {
                if (instance == null) {
                    instance = new ImageLoaderV4();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the URL (or local path) with the transformation applied; the placeholder shows while
     * loading and stays when loading fails.
     */
    public void displayImageByNet(Context context, String url, ImageView imageView, int placeholder,
                                  BitmapTransformation transformation) {
        // The error image is the same placeholder, so a failed load looks the same as one still
        // loading.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(transformation);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Loads the URL (or local path), optionally bypassing Glide's memory cache and disk cache.
     */
    public void disPlayImageSkipMemoryCache(Context context, String url, ImageView imageView,
                                            boolean skipMemoryCache, boolean skipDiskCache) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
