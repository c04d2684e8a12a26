/*
 * Holds a list of calorie intake records and hands it to onReadCalorieIntake on the handler it is
 * invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleCalorieIntake

internal class ReadCalorieIntakeCallback(
    private val calorieIntakes: List<BleCalorieIntake>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadCalorieIntake(calorieIntakes)
    }
}
