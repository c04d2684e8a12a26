/*
 * Keeps the device info given at construction and passes it to onReadDeviceInfo of each callback
 * it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleDeviceInfo

class DeviceInfoNotifier(private val deviceInfo: BleDeviceInfo) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadDeviceInfo(deviceInfo)
    }
}
