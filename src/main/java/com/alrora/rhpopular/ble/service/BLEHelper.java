/*
 * Forwards byte writes and reads, plus clean and available, to a BluetoothLeService. write looks
 * up the UUID_CHARACTER_WRITE characteristic on every call and drops the bytes if it is missing.
 * With a null service, each call does nothing, and read and available return 0.
 */
package com.alrora.rhpopular.ble.service;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.IOException;

public class BLEHelper {
    private BluetoothLeService mBluetoothLeService;

    public BLEHelper(BluetoothLeService mBluetoothLeService) {
        this.mBluetoothLeService = mBluetoothLeService;
    }

    public void write(byte[] b) {
        // Locking on this makes concurrent writes run one at a time. The other methods take no
        // lock.
        synchronized (this) {
            if (mBluetoothLeService != null) {
                BluetoothGattCharacteristic characteristic = mBluetoothLeService.getGattCharacteristic(BluetoothLeService.UUID_CHARACTER_WRITE);
                if (characteristic != null) {
                    mBluetoothLeService.write(characteristic, b);
                }
            }
        }
    }

    public int read(byte[] b) throws IOException {
        if (mBluetoothLeService != null) {
            return mBluetoothLeService.read(b);
        } else {
            return 0;
        }
    }

    public void clean() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.clean();
        }
    }

    public int available() throws IOException {
        if (mBluetoothLeService != null) {
            return mBluetoothLeService.available();
        }
        return 0;
    }
}
