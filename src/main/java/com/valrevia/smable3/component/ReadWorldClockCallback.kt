/*
 * Holds a list of world clock entries and passes it to onReadWorldClock when invoked with a
 * handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleWorldClock

internal class ReadWorldClockCallback(
    private val clocks: List<BleWorldClock>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadWorldClock(clocks)
    }
}
