package com.welvonia.merchant.print.base;

import android.content.Context;

import com.welvonia.merchant.print.print.PrintUtil;

/**
 * The printer that prints go to: the address of the saved default Bluetooth printer, read at start
 * and kept current by BluetoothController and PrintUtil.
 */
public class AppInfo {

    /**
     * Empty means no printer is chosen, and PrintQueue then drops queued bytes instead of
     * connecting.
     */
    public static String btAddress = "";

    public static void init(Context context) {
        btAddress = PrintUtil.getDefaultBluethoothDeviceAddress(context);
    }
}
