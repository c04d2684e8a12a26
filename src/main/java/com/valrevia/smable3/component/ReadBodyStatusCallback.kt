/*
 * Holds a list of body status records and passes it to onReadBodyStatus on the handler it is
 * invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleBodyStatus

internal class ReadBodyStatusCallback(private val bodyStatus: List<BleBodyStatus>) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBodyStatus(bodyStatus)
    }
}
