/*
 * Keeps one boolean from construction and forwards it to onIdentityDeleteByDevice on each invoke.
 */
package com.valrevia.smable3.component

class IdentityDeleteByDeviceNotifier(private val isReply: Boolean) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onIdentityDeleteByDevice(isReply)
    }
}
