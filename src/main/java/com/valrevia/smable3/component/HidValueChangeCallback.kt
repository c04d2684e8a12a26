/*
 * Captures an HID value and forwards it to onHIDValueChange when invoked.
 */
package com.valrevia.smable3.component

internal class HidValueChangeCallback(private val value: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onHIDValueChange(value)
    }
}
