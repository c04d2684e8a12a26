// Stand-in for inuker BluetoothKit (not served here): the result of a connect, code 0 and the device's
// profile, or -1 and null.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
