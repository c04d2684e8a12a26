/*
 * Keeps the Alipay settings given at construction and passes them unchanged to
 * onReadAlipaySettings of each callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleAlipaySettings

class AlipaySettingsNotifier(private val alipaySettings: BleAlipaySettings) :
    (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadAlipaySettings(alipaySettings)
    }
}
