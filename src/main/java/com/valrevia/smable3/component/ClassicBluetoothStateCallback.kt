/*
 * Captures a classic Bluetooth state value and passes it to onClassicBluetoothStateChange when
 * invoked.
 */
package com.valrevia.smable3.component

internal class ClassicBluetoothStateCallback(private val state: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onClassicBluetoothStateChange(state)
    }
}
