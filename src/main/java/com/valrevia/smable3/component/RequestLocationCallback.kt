/*
 * Captures a workout state value and forwards it to onRequestLocation when invoked.
 */
package com.valrevia.smable3.component

internal class RequestLocationCallback(private val workoutState: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onRequestLocation(workoutState)
    }
}
