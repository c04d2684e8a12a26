/*
 * Calls onIdentityCreate(true) with whatever BleCache.mDeviceInfo holds at invoke time, which may
 * be null.
 */
package com.valrevia.smable3.component

object IdentityCreateNotifier : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onIdentityCreate(true, BleCache.mDeviceInfo)
    }
}
