package com.welvonia.merchant.print.printutil;

import android.graphics.Bitmap;

import com.welvonia.merchant.print.print.GPrinterCommand;
import com.welvonia.merchant.print.print.PrintPic;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Writes one ticket as ESC/POS bytes: text in GBK, alignment, emphasis, font size, lines, raster
 * images and the paper cut. Subclasses give the paper's characters per line and dots across.
 */
public abstract class PrinterWriter {

    /** Image rows in one raster command. */
    private final int parting;
    /** The paper width in mm. */
    protected final int width;
    private ByteArrayOutputStream bos;

    public PrinterWriter(int parting, int width) {
        // A raster command here carries at most 255 rows. Zero, negative or larger values fall
        // back to 255.
        this.parting = parting <= 0 || parting > 255 ? 255 : parting;
        this.width = width;
        bos = new ByteArrayOutputStream();
        // Every ticket begins with a reset, so no style from an earlier ticket carries over.
        write(GPrinterCommand.reset);
    }

    /** Characters of the smallest font on one line. */
    protected abstract int getLineWidth();

    /** Dots across the printable width. */
    protected abstract int getDrawableMaxWidth();

    private void write(byte[] bytes) {
        bos.write(bytes, 0, bytes.length);
    }

    /** The bytes so far, ending with a printer reset; the writer starts again empty. */
    public byte[] getDataAndReset() {
        // The closing reset clears alignment, emphasis and size before the next ticket.
        write(GPrinterCommand.reset);
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    /** The bytes so far; the writer takes no more. */
    public byte[] getDataAndClose() {
        byte[] data = bos.toByteArray();
        // Any later write throws NullPointerException.
        bos = null;
        return data;
    }

    public void setAlignLeft() {
        write(new byte[]{0x1b, 0x61, 0x00});
    }

    public void setAlignCenter() {
        write(new byte[]{0x1b, 0x61, 0x01});
    }

    public void setEmphasizedOn() {
        write(new byte[]{0x1b, 0x45, 0x01});
    }

    public void setEmphasizedOff() {
        write(new byte[]{0x1b, 0x45, 0x00});
    }

    /** Size 0 is normal; 1 to 7 widen and heighten the characters that many times more. */
    public void setFontSize(int size) {
        int n = Math.max(0, Math.min(7, size));
        // Width goes in the high nibble and height in the low one. Size 1 gives 0x11, which
        // doubles both.
        write(new byte[]{0x1d, 0x21, (byte) ((n << 4) | n)});
    }

    public void print(String text) {
        if (text == null) {
            return;
        }
        try {
            // Encoded as GBK for Chinese text; the platform default charset is used only if GBK is
            // unavailable.
            write(text.getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            write(text.getBytes());
        }
    }

    /** A dashed line across the paper. */
    public void printLine() {
        StringBuilder line = new StringBuilder();
        // One dash per character of the smallest font, so at size 0 the line spans the paper.
        for (int i = 0; i < getLineWidth(); i++) {
            line.append('-');
        }
        print(line.toString());
    }

    public void printLineFeed() {
        write(GPrinterCommand.print);
    }

    public void printBitmap(Bitmap bitmap) {
        // Scaled down to the paper's dots across and split into blocks of parting rows.
        write(PrintPic.raster(bitmap, getDrawableMaxWidth(), parting));
    }

    /** Feeds the paper past the cutter and cuts it, leaving a point uncut. */
    public void feedPaperCutPartial() {
        write(new byte[]{0x1d, 0x56, 0x42, 0x00});
    }
}
