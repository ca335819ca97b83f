package com.welvonia.merchant.print.printutil;

/**
 * Ticket writer for 80 mm paper: 48 characters, 576 dots across.
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        // 576 dots / 48 characters = 12 dots per character.
        return 48;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 576;
    }
}
