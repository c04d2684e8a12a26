/*
 * Holds a list of pressure records and passes it to onReadPressure when invoked with a handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BlePressure

internal class ReadPressureCallback(private val pressures: List<BlePressure>) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadPressure(pressures)
    }
}
