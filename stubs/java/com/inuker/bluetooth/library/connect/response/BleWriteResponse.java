// Stand-in for inuker BluetoothKit (not served here): the result of a write (code 0, or -1 when the device is
// not connected).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
