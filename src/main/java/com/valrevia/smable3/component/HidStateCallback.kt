/*
 * Captures an HID state value and forwards it to onHIDState when invoked.
 */
package com.valrevia.smable3.component

internal class HidStateCallback(private val state: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onHIDState(state)
    }
}
