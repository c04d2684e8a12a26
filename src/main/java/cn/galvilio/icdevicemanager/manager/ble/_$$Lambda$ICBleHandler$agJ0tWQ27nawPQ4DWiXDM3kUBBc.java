package cn.galvilio.icdevicemanager.manager.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.galvilio.icdevicemanager.common.ICThreadManager;

/**
 * Task run through ICThreadManager that forwards ten values, captured at construction, to the
 * setNotify work in ICBleHandler. The fields are final, so later changes to the caller's variables
 * never reach the call.
 */
public final class _$$Lambda$ICBleHandler$agJ0tWQ27nawPQ4DWiXDM3kUBBc implements ICThreadManager.ICThreadTask {
    public final ICBleHandler f$0;
    public final String f$1;
    public final BluetoothGattCharacteristic f$2;
    public final String f$3;
    public final boolean f$4;
    public final ICBleHandlerLock f$5;
    public final String f$6;
    public final String f$7;
    public final boolean f$8;
    public final ICPeripheral f$9;

    public _$$Lambda$ICBleHandler$agJ0tWQ27nawPQ4DWiXDM3kUBBc(ICBleHandler handler, String serviceKey, BluetoothGattCharacteristic characteristic, String characteristicKey, boolean enable, ICBleHandlerLock handlerLock, String firstTag, String secondTag, boolean flag, ICPeripheral peripheral) {
        this.f$0 = handler;
        this.f$1 = serviceKey;
        this.f$2 = characteristic;
        this.f$3 = characteristicKey;
        this.f$4 = enable;
        this.f$5 = handlerLock;
        this.f$6 = firstTag;
        this.f$7 = secondTag;
        this.f$8 = flag;
        this.f$9 = peripheral;
    }

    @Override
    public final void onRun() {
        this.f$0._lambda$setNotify$1$ICBleHandler(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9);
    }
}
