/*
 * Captures a status flag and a camera state, then forwards both unchanged to onCameraResponse when
 * invoked.
 */
package com.valrevia.smable3.component

internal class CameraResponseCallback(
    private val status: Boolean,
    private val cameraState: Int
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onCameraResponse(status, cameraState)
    }
}
