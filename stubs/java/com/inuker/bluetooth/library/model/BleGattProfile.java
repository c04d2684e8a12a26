// Stand-in for inuker BluetoothKit (not served here): the connected device's GATT profile, handed to the
// connect response. The simulated device's services are not described; the app only passes it on.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
