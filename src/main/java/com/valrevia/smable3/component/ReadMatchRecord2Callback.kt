/*
 * Holds a list of BleMatchRecord2 entries and passes it to onReadMatchRecord2 when invoked with a
 * handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleMatchRecord2

internal class ReadMatchRecord2Callback(
    private val matchRecords: List<BleMatchRecord2>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadMatchRecord2(matchRecords)
    }
}
