/*
 * Keeps the device languages given at construction and passes them to onReadDeviceLanguages of
 * each callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleDeviceLanguages

class DeviceLanguagesNotifier(private val deviceLanguages: BleDeviceLanguages) :
    (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadDeviceLanguages(deviceLanguages)
    }
}
