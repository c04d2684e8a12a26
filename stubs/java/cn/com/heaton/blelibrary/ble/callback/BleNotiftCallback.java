// Stand-in for heaton Android-BLE 3.x (not served here): the steps of switching notify on, then
// each packet the device sends on the notify characteristic (its value is the packet).
// The simulated device has no GATT object on the phone: the BluetoothGatt arguments are null.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotiftCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onReady(T device) {
    }

    public void onServicesDiscovered(BluetoothGatt gatt) {
    }

    public void onNotifySuccess(BluetoothGatt gatt) {
    }
}
