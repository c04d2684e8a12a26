/*
 * Captures the arguments of one ICBleHandler.setNotify call so that it can run later as an
 * ICThreadManager task: the constructor stores each one in a final field, and onRun hands them
 * back to the handler unchanged.
 */
package cn.galvilio.icdevicemanager.manager.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.galvilio.icdevicemanager.common.ICThreadManager;

public final class ICBleHandlerSetNotifyTask implements ICThreadManager.ICThreadTask {
    public final ICBleHandler handler;
    public final String serviceKey;
    public final BluetoothGattCharacteristic characteristic;
    public final String characteristicKey;
    public final boolean enable;
    public final ICBleHandlerLock handlerLock;
    public final String firstTag;
    public final String secondTag;
    public final boolean flag;
    public final ICPeripheral peripheral;

    public ICBleHandlerSetNotifyTask(ICBleHandler handler, String serviceKey, BluetoothGattCharacteristic characteristic, String characteristicKey, boolean enable, ICBleHandlerLock handlerLock, String firstTag, String secondTag, boolean flag, ICPeripheral peripheral) {
        this.handler = handler;
        this.serviceKey = serviceKey;
        this.characteristic = characteristic;
        this.characteristicKey = characteristicKey;
        this.enable = enable;
        this.handlerLock = handlerLock;
        this.firstTag = firstTag;
        this.secondTag = secondTag;
        this.flag = flag;
        this.peripheral = peripheral;
    }

    @Override
    public final void onRun() {
        // Arguments follow the constructor's parameter order; reordering either list can swap
        // same-typed values, such as the four Strings or the two booleans, without a compile
        // error.
        this.handler.setNotify(this.serviceKey, this.characteristic, this.characteristicKey, this.enable, this.handlerLock, this.firstTag, this.secondTag, this.flag, this.peripheral);
    }
}
