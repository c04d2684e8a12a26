/*
 * Keeps the record packet given at construction and passes that same packet to
 * onReceiveRecordPacket of each callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleRecordPacket

class RecordPacketNotifier(private val recordPacket: BleRecordPacket) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReceiveRecordPacket(recordPacket)
    }
}
