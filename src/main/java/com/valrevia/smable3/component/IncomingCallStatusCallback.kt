/*
 * Captures an incoming call status code and forwards it to onIncomingCallStatus when invoked.
 */
package com.valrevia.smable3.component

internal class IncomingCallStatusCallback(private val status: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onIncomingCallStatus(status)
    }
}
