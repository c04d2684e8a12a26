/*
 * Holds a list of mind status records and passes it to onReadMindStatus when invoked with a
 * handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleMindStatus

internal class ReadMindStatusCallback(
    private val mindStatus: List<BleMindStatus>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadMindStatus(mindStatus)
    }
}
