// Stand-in for the galvilio ICDeviceManager SDK (not served here): the BLE handler; only the notify step run from
// its ICThreadManager task.
package cn.galvilio.icdevicemanager.manager.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public class ICBleHandler {

    // Turns notifications of a characteristic on or off on the peripheral's GATT connection.
    public void setNotify(String serviceKey, BluetoothGattCharacteristic characteristic, String characteristicKey, boolean enable, ICBleHandlerLock handlerLock, String firstTag, String secondTag, boolean flag, ICPeripheral peripheral) {
        if (peripheral == null || peripheral.gatt == null || characteristic == null) {
            return;
        }
        peripheral.gatt.setCharacteristicNotification(characteristic, enable);
    }
}
