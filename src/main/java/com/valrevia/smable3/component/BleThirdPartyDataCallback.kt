/*
 * Holds a third-party data record and passes it to onBleThirdPartyDataUpdate on whichever handler
 * it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleThirdPartyData

internal class BleThirdPartyDataCallback(private val thirdPartyData: BleThirdPartyData) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onBleThirdPartyDataUpdate(thirdPartyData)
    }
}
