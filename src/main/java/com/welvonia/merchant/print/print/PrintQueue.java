/*
 * Holds one process-wide queue of byte blocks and one Bluetooth socket. Each add appends its
 * non-null blocks and then calls print(), which connects to AppInfo.btAddress if needed, writes
 * and removes the blocks oldest first, and flushes. The socket is kept together with the address
 * it was opened for, so a change of the saved printer makes connect() open a new socket. The
 * public methods are synchronized on the single instance, so two prints never interleave their
 * bytes.
 */
package com.welvonia.merchant.print.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvonia.merchant.print.base.AppInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Sends byte blocks to the saved printer over a Bluetooth serial (SPP) socket, in the order they
 * were added; the socket stays open for the next print until disconnect().
 */
public class PrintQueue {

    private static final String TAG = "PrintQueue";
    /**
     * The standard Serial Port Profile service UUID, used to open an RFCOMM channel to the
     * printer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static PrintQueue mInstance;

    private final ArrayList<byte[]> mQueue = new ArrayList<>();
    private BluetoothSocket mSocket;
    private String mAddress;

    private PrintQueue() {
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (mInstance == null) {
            mInstance = new PrintQueue();
        }
        return mInstance;
    }

    public synchronized void add(byte[] bytes) {
        if (bytes != null) {
            mQueue.add(bytes);
        }
        print();
    }

    public synchronized void add(ArrayList<byte[]> bytesList) {
        if (bytesList != null) {
            for (byte[] bytes : bytesList) {
                if (bytes != null) {
                    mQueue.add(bytes);
                }
            }
        }
        print();
    }

    public synchronized void disconnect() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
        }
        // The fields are cleared even when close fails, so the next connect always opens a new
        // socket.
        mSocket = null;
        mAddress = null;
    }

    /** Writes everything queued; on a failure the batch is dropped and the socket closed. */
    private void print() {
        // When no printer is saved, the queued blocks are discarded rather than kept for later.
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            mQueue.clear();
            return;
        }
        try {
            connect();
            OutputStream out = mSocket.getOutputStream();
            while (!mQueue.isEmpty()) {
                // remove(0) takes the oldest block first, so blocks reach the printer in the order
                // they were added. A failure partway through leaves the blocks already written
                // printed and drops the rest.
                out.write(mQueue.remove(0));
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "print: " + e);
            mQueue.clear();
            disconnect();
        }
    }

    private void connect() throws IOException {
        // The socket is reused only while it is connected and was opened for the address that is
        // saved now.
        if (mSocket != null && mSocket.isConnected() && AppInfo.btAddress.equals(mAddress)) {
            return;
        }
        disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IOException("no Bluetooth");
        }
        // Discovery that is running slows or breaks an RFCOMM connect, so it is stopped first.
        adapter.cancelDiscovery();
        BluetoothDevice device = adapter.getRemoteDevice(AppInfo.btAddress);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        // connect blocks until the link is up or throws IOException. The fields are set only after
        // it succeeds, so a failed attempt never leaves a socket stored.
        socket.connect();
        mSocket = socket;
        mAddress = AppInfo.btAddress;
    }
}
