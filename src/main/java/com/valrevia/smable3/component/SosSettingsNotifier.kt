/*
 * Keeps the SOS settings given at construction and passes them to onReadSOSSettings of each
 * callback invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleSOSSettings

class SosSettingsNotifier(private val sosSettings: BleSOSSettings) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadSOSSettings(sosSettings)
    }
}
