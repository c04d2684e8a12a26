/*
 * Holds a list of BleWorkout2 records and passes it to onReadWorkout2 when invoked with a handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleWorkout2

internal class ReadWorkout2Callback(
    private val workouts: List<BleWorkout2>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadWorkout2(workouts)
    }
}
