// Stand-in for inuker BluetoothKit (not served here): the result of switching notifications off (code 0, or -1).
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
