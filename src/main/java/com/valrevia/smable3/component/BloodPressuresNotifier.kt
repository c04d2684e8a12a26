/*
 * Keeps the blood pressure list given at construction and passes it to onReadBloodPressure of each
 * callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleBloodPressure

class BloodPressuresNotifier(private val bloodPressures: List<BleBloodPressure>) :
    (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadBloodPressure(bloodPressures)
    }
}
