package com.welvonia.merchant.print.printutil;

/**
 * Ticket writer for 58 mm paper: 32 characters, 384 dots across.
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        // 384 dots / 32 characters = 12 dots per character.
        return 32;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 384;
    }
}
