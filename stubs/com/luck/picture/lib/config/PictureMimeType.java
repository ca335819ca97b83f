// Stands in for PictureSelector 2.5 (com.luck.picture.lib.config.PictureMimeType): which kind of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    /** The MIME pattern of a chooseMode, for the system picker. */
    public static String mimePattern(int chooseMode) {
        return chooseMode == TYPE_VIDEO ? "video/*" : "image/*";
    }
}
