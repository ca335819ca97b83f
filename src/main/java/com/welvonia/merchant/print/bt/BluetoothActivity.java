package com.welvonia.merchant.print.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welvonia.merchant.BaseActivity;

/**
 * A screen that follows the Bluetooth adapter while it is started: from onStart to onStop its
 * receiver (mBtReceiver) gets the adapter and device broadcasts and hands each to the matching
 * callback below, which subclasses override.
 */
public abstract class BluetoothActivity extends BaseActivity {

    /**
     * Kept in a field so that onStop unregisters the same receiver instance that onStart
     * registered.
     */
    protected final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a null String throws NullPointerException, so a broadcast without an
            // action returns first.
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    btStatusChanged(intent);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    btStartDiscovery(intent);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    btFinishDiscovery(intent);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    btFoundDevice(intent);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    btBondStatusChange(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callbacks arrive only between onStart and onStop, so a screen in the background gets no
     * Bluetooth events.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(mBtReceiver, filter);
    }

    /**
     * Overrides must call super in both onStart and onStop, because unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBtReceiver);
    }

    /** The adapter was turned on or off (extra BluetoothAdapter.EXTRA_STATE). */
    public void btStatusChanged(Intent intent) {
    }

    /** A device search started. */
    public void btStartDiscovery(Intent intent) {
    }

    /** The device search ended. */
    public void btFinishDiscovery(Intent intent) {
    }

    /** The search found a device (extra BluetoothDevice.EXTRA_DEVICE). */
    public void btFoundDevice(Intent intent) {
    }

    /** A device's pairing state changed (extra BluetoothDevice.EXTRA_DEVICE). */
    public void btBondStatusChange(Intent intent) {
    }
}
