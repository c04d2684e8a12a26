/*
 * Holds a list of BleMatchRecord entries and passes it to onReadMatchRecord when invoked with a
 * handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleMatchRecord

internal class ReadMatchRecordCallback(
    private val matchRecords: List<BleMatchRecord>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadMatchRecord(matchRecords)
    }
}
