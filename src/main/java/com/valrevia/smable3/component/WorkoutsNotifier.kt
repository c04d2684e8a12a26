/*
 * Keeps the workout list given at construction and passes it to onReadWorkout of each callback it
 * is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleWorkout

class WorkoutsNotifier(private val workouts: List<BleWorkout>) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadWorkout(workouts)
    }
}
