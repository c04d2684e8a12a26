/*
 * Keeps the girl care settings given at construction and passes them to onReadGirlCareSettings of
 * each callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleGirlCareSettings

class GirlCareSettingsNotifier(private val girlCareSettings: BleGirlCareSettings) :
    (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadGirlCareSettings(girlCareSettings)
    }
}
