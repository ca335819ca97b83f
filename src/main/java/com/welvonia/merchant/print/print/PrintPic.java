package com.welvonia.merchant.print.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into ESC/POS raster image commands (GS v 0), dark pixels printed as dots.
 */
public class PrintPic {

    /** Dots across a 58 mm printer's paper. */
    private static final int MAX_DOTS = 384;
    /** Rows in one raster command. */
    private static final int BLOCK_ROWS = 255;

    private static PrintPic instance;
    private byte[] data = new byte[0];

    public static synchronized PrintPic getInstance() {
        if (instance == null) {
            instance = new PrintPic();
        }
        return instance;
    }

    /** Reads the bitmap whole, so it may be recycled right after. */
    public void init(Bitmap bitmap) {
        // Replaces the previous image; printDraw returns these bytes until the next init.
        data = raster(bitmap, MAX_DOTS, BLOCK_ROWS);
    }

    public byte[] printDraw() {
        return data;
    }

    /**
     * The raster commands for the bitmap, scaled down to at most maxDots wide, in blocks of at
     * most blockRows rows; an empty array for no bitmap.
     */
    public static byte[] raster(Bitmap bitmap, int maxDots, int blockRows) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new byte[0];
        }
        Bitmap image = bitmap;
        if (bitmap.getWidth() > maxDots) {
            // Keeps the aspect ratio and at least one row. For example, 1000x600 becomes 384x230,
            // since 600*384/1000 = 230.4, truncated.
            int h = Math.max(1, bitmap.getHeight() * maxDots / bitmap.getWidth());
            image = Bitmap.createScaledBitmap(bitmap, maxDots, h, false);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Eight dots per byte, rounded up: 384 dots take 48 bytes, and 100 dots take 13 with the
        // last 4 bits blank.
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int top = 0; top < height; top += blockRows) {
            int rows = Math.min(blockRows, height - top);
            // GS v 0 with mode 0 (normal size), followed by bytes per row and then rows, each as
            // two little-endian bytes.
            out.write(0x1d);
            out.write(0x76);
            out.write(0x30);
            out.write(0x00);
            out.write(rowBytes & 0xff);
            out.write((rowBytes >> 8) & 0xff);
            out.write(rows & 0xff);
            out.write((rows >> 8) & 0xff);
            for (int y = top; y < top + rows; y++) {
                for (int b = 0; b < rowBytes; b++) {
                    int bits = 0;
                    for (int i = 0; i < 8; i++) {
                        int x = b * 8 + i;
                        if (x < width && isDark(pixels[y * width + x])) {
                            // The leftmost dot of each group of eight is the byte's high bit.
                            bits |= 0x80 >> i;
                        }
                    }
                    out.write(bits);
                }
            }
        }
        return out.toByteArray();
    }

    private static boolean isDark(int pixel) {
        // Mostly transparent pixels print as blank paper, whatever their colour.
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        // Red, green and blue are weighted 0.299, 0.587 and 0.114. For example, pure red gives
        // 255*299/1000 = 76, so it prints dark.
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }
}
