/*
 * Holds an app sport state record and passes it to onUpdateAppSportState when invoked with a
 * handler.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleAppSportState

internal class UpdateAppSportStateCallback(private val appSportState: BleAppSportState) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onUpdateAppSportState(appSportState)
    }
}
