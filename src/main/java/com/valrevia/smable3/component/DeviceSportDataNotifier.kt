/*
 * Keeps the sport data given at construction and passes it to onDeviceSportDataUpdate, not a read
 * method, of each callback invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleDeviceSportData

class DeviceSportDataNotifier(private val deviceSportData: BleDeviceSportData) :
    (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onDeviceSportDataUpdate(deviceSportData)
    }
}
