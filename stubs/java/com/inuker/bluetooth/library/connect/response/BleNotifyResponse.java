// Stand-in for inuker BluetoothKit (not served here): onResponse gives the result of switching notifications on
// (code 0, or -1), then onNotify gets each packet the device sends on that characteristic.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
