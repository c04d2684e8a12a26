/*
 * A stateless singleton that calls onIdentityCreate with false and no second argument.
 */
package com.valrevia.smable3.component

object IdentityCreateDefaultAltNotifier : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onIdentityCreate(false)
    }
}
