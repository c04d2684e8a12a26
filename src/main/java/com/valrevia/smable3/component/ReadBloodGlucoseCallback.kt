/*
 * Holds a list of blood glucose records and hands the list, as received, to onReadBloodGlucose
 * when invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleBloodGlucose

internal class ReadBloodGlucoseCallback(
    private val bloodGlucoses: List<BleBloodGlucose>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBloodGlucose(bloodGlucoses)
    }
}
