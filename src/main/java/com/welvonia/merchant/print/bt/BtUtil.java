/*
 * Wraps a possibly null BluetoothAdapter for the printer search. searchDevices starts a scan or
 * asks the user to turn Bluetooth on, and cancelDiscovery stops a scan that is running. The
 * register and unregister pair attach one receiver to an activity for the five adapter and device
 * broadcasts. Every method returns quietly when the adapter, receiver or activity is null.
 */
package com.welvonia.merchant.print.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Bluetooth adapter helpers for the printer search: state, discovery and the receiver of the
 * adapter and device broadcasts.
 */
public class BtUtil {

    public static boolean isOpen(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    /** Scans for devices, or asks the user to turn Bluetooth on first. */
    public static void searchDevices(Activity activity, BluetoothAdapter adapter) {
        // A null adapter means the device has no Bluetooth, so there is nothing to scan.
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            // This only shows the system prompt and does not start a scan, so the caller must
            // search again once the adapter is on.
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        // A scan that is already running is stopped first, so startDiscovery begins a fresh one.
        cancelDiscovery(adapter);
        adapter.startDiscovery();
    }

    public static void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    public static void registerBluetoothReceiver(BroadcastReceiver receiver, Activity activity) {
        if (receiver == null || activity == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        activity.registerReceiver(receiver, filter);
    }

    public static void unregisterBluetoothReceiver(BroadcastReceiver receiver, Activity activity) {
        if (receiver == null || activity == null) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is swallowed, so a second call, or a call made without
        // registering, does nothing.
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // onStop runs whether or not the search registered it
        }
    }
}
