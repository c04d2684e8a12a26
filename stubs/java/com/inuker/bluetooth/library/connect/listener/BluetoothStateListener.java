// Stand-in for inuker BluetoothKit (not served here): told when the phone's Bluetooth is switched on (true) or off (false).
package com.inuker.bluetooth.library.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
