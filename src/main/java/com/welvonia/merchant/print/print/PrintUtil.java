/*
 * Stores the default printer's address and name in a private SharedPreferences file, where an
 * empty string means none is saved. Setting the address also updates AppInfo.btAddress, so the
 * next print goes to the new printer without a restart. isBondPrinter checks the saved address
 * against the adapter's paired devices.
 */
package com.welvonia.merchant.print.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvonia.merchant.print.base.AppInfo;

/**
 * The saved default Bluetooth printer (address and name).
 */
public class PrintUtil {

    private static final String FILENAME = "bluetooth_printer";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";
    private static final String DEFAULT_BLUETOOTH_DEVICE_NAME = "default_bluetooth_device_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        // apply writes the preference in the background, while AppInfo is updated at once, so
        // PrintQueue sees the new address before the write finishes.
        prefs(context).edit().putString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, address).apply();
        AppInfo.btAddress = address;
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        prefs(context).edit().putString(DEFAULT_BLUETOOTH_DEVICE_NAME, name).apply();
    }

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return prefs(context).getString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, "");
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return prefs(context).getString(DEFAULT_BLUETOOTH_DEVICE_NAME, "");
    }

    /** Whether the saved printer is among the adapter's paired devices. */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        String address = getDefaultBluethoothDeviceAddress(context);
        // The answer is not paired when there is no adapter, no saved address or no paired set.
        if (adapter == null || TextUtils.isEmpty(address) || adapter.getBondedDevices() == null) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // The comparison is an exact, case-sensitive string match against each paired device's
            // address.
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
