/*
 * Holds a list of BAC readings and passes it to onReadBAC when invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleBAC

internal class ReadBacCallback(
    private val bacs: List<BleBAC>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBAC(bacs)
    }
}
