/*
 * A stateless singleton that always reports onSessionStateChange(true) to the callback.
 */
package com.valrevia.smable3.component

object SessionStateNotifier : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onSessionStateChange(true)
    }
}
