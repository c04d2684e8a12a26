/*
 * Wraps a device file record and delivers it to onDeviceFileUpdate on each handler it is invoked
 * with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleDeviceFile

internal class DeviceFileUpdateCallback(private val deviceFile: BleDeviceFile) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onDeviceFileUpdate(deviceFile)
    }
}
