package com.welvonia.merchant.print.print;

/**
 * ESC/POS command bytes.
 */
public class GPrinterCommand {

    /** ESC @: initialise the printer. */
    public static final byte[] reset = {0x1b, 0x40};
    /** LF: print the buffer and feed one line. */
    public static final byte[] print = {0x0a};
}
