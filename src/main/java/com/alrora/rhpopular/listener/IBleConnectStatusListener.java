/*
 * Callback contract for a BLE connection attempt: start, success with GATT profile, failure,
 * disconnection.
 */
package com.alrora.rhpopular.listener;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface IBleConnectStatusListener {
    void onConnectSuccess(int code, BleGattProfile data, String macAddr);

    void onConnectFail();

    void onDisConnected(String macAddr);

    void onStartConnect();
}
