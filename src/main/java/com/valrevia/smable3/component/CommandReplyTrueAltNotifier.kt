/*
 * Keeps a key and a flag and, on each invoke, reports them to onCommandReply with a fixed true
 * third argument.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.BleKey
import com.valrevia.smable3.BleKeyFlag

class CommandReplyTrueAltNotifier(
    private val bleKey: BleKey,
    private val bleKeyFlag: BleKeyFlag
) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onCommandReply(bleKey, bleKeyFlag, true)
    }
}
