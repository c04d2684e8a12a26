// Stand-in for inuker BluetoothKit (not served here): the result of a read, code 0 and the bytes, or -1 and null.
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
