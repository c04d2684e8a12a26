/*
 * Keeps one status boolean from construction and forwards it to onIdentityDelete on each invoke.
 */
package com.valrevia.smable3.component

class IdentityDeleteNotifier(private val status: Boolean) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onIdentityDelete(status)
    }
}
