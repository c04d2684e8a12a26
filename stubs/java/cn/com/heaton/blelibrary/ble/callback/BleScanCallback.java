// Stand-in for heaton Android-BLE 3.x (not served here): told of each device a scan finds, and
// when the scan ends (its period ran out, or stopScan).
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStop() {
    }
}
