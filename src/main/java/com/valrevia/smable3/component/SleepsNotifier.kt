/*
 * Keeps the sleep list given at construction and passes it to onReadSleep of each callback.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleSleep

class SleepsNotifier(private val sleeps: List<BleSleep>) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadSleep(sleeps)
    }
}
