package com.welvonia.merchant.print;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.welvonia.merchant.print.base.AppInfo;
import com.welvonia.merchant.print.print.PrintUtil;

/**
 * Sets the printer address that prints use from the adapter's state: none without Bluetooth, or
 * when the adapter is on and the saved printer is no longer paired; otherwise the saved printer.
 */
public class BluetoothController {

    /**
     * An adapter that is off keeps the saved printer; pairing is checked only while the adapter is
     * on.
     */
    public static void init(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || (adapter.isEnabled() && !PrintUtil.isBondPrinter(context, adapter))) {
            AppInfo.btAddress = "";
        } else {
            AppInfo.btAddress = PrintUtil.getDefaultBluethoothDeviceAddress(context);
        }
    }
}
