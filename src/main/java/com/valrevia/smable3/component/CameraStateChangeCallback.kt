/*
 * Captures a camera state number and forwards it to onCameraStateChange when invoked.
 */
package com.valrevia.smable3.component

internal class CameraStateChangeCallback(private val cameraState: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onCameraStateChange(cameraState)
    }
}
