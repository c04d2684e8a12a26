/*
 * Wraps one device file record and delivers it to onReadDeviceFile when invoked with a handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleDeviceFile

internal class ReadDeviceFileCallback(private val deviceFile: BleDeviceFile) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadDeviceFile(deviceFile)
    }
}
