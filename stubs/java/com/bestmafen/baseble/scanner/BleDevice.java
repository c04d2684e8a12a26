// Stand-in for the bestmafen baseble library (not served here): a device seen by a scan.
package com.bestmafen.baseble.scanner;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    public BluetoothDevice mBluetoothDevice;
    public int mRssi;

    public BleDevice(BluetoothDevice bluetoothDevice, int rssi) {
        mBluetoothDevice = bluetoothDevice;
        mRssi = rssi;
    }
}
