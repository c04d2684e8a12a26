/*
 * Logs in with the id of BleCache.mDeviceInfo, and throws if mDeviceInfo is null.
 */
package com.valrevia.smable3.component

object LoginNotifier : () -> Unit {

    override fun invoke() {
        BleConnector.login(BleCache.mDeviceInfo!!.mId)
    }
}
