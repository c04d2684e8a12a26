// Stand-in for the galvilio ICDeviceManager SDK (not served here): the lock a BLE handler task holds while it runs.
package cn.galvilio.icdevicemanager.manager.ble;

public class ICBleHandlerLock {
}
