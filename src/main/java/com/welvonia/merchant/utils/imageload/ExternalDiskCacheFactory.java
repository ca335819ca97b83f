/*
 * A Glide disk cache factory whose build returns null; the constructor keeps nothing from its
 * context.
 */
package com.welvonia.merchant.utils.imageload;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

class ExternalDiskCacheFactory implements DiskCache.Factory {

    public ExternalDiskCacheFactory(Context context) {

    }

    @Override
    public DiskCache build() {

        return null;
    }
}
