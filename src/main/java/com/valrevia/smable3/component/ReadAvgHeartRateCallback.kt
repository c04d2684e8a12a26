/*
 * Holds a list of average heart rate records and passes that same list to onReadAvgHeartRate when
 * invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleAvgHeartRate

internal class ReadAvgHeartRateCallback(
    private val heartRates: List<BleAvgHeartRate>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadAvgHeartRate(heartRates)
    }
}
