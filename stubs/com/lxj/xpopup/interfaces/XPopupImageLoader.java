// Stands in for XPopup 2.x's com.lxj.xpopup.interfaces.XPopupImageLoader (no registry serves
// XPopup): how the image viewer loads a page's image, and gets its file for saving.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** Runs on a background thread. */
    File getImageFile(Context context, Object uri);
}
