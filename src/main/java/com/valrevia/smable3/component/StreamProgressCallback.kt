/*
 * Unpacks a stream progress record into the four arguments of onStreamProgress: a success flag,
 * error code, total and completed counts.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleStreamProgress

internal class StreamProgressCallback(
    private val streamProgress: BleStreamProgress
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        // Status 0 becomes true and any other status false, so an mStatus of 3 reports false
        // alongside its error code.
        it.onStreamProgress(
            streamProgress.mStatus == 0,
            streamProgress.mErrorCode,
            streamProgress.mTotal,
            streamProgress.mCompleted
        )
    }
}
