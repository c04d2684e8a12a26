/*
 * Holds a list of food balance records and passes it to onReadFoodBalance when invoked with a
 * handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleFoodBalance

internal class ReadFoodBalanceCallback(
    private val foodBalances: List<BleFoodBalance>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadFoodBalance(foodBalances)
    }
}
