/*
 * Singleton that reads BleCache.mAGpsFileUrl at invoke time, not at creation, and passes it to
 * onDeviceRequestAGpsFile.
 */
package com.valrevia.smable3.component

internal object RequestAGpsFileCallback : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onDeviceRequestAGpsFile(BleCache.mAGpsFileUrl)
    }
}
