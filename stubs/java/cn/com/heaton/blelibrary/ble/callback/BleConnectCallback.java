// Stand-in for heaton Android-BLE 3.x (not served here): told when a device's link comes up or
// goes down (device.isConnected() says which), or when a connect fails.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onConnectException(T device, int errorCode) {
    }
}
