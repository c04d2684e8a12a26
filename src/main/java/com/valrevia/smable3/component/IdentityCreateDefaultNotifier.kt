/*
 * A stateless singleton that reports onIdentityCreate(false), passing no device info argument.
 */
package com.valrevia.smable3.component

object IdentityCreateDefaultNotifier : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onIdentityCreate(false)
    }
}
