/*
 * Keeps the heart rate list given at construction and passes it to onReadHeartRate of each
 * callback invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleHeartRate

class HeartRatesNotifier(private val heartRates: List<BleHeartRate>) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadHeartRate(heartRates)
    }
}
