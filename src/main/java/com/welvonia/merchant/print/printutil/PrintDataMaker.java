package com.welvonia.merchant.print.printutil;

import java.util.List;

/**
 * Makes the byte blocks of one print for a paper width.
 */
public interface PrintDataMaker {

    /**
     * type names the paper width; the blocks are printed in list order.
     */
    List<byte[]> getPrintData(int type);
}
