// Stand-in for inuker BluetoothKit (not served here): told when a device's link comes up (status 16) or drops (status 32).
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
