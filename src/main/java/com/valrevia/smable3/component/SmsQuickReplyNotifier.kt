/*
 * Keeps the SMS quick reply given at construction and passes it to onDeviceSMSQuickReply of each
 * callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleSMSQuickReply

class SmsQuickReplyNotifier(private val bleSMSQuickReply: BleSMSQuickReply) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onDeviceSMSQuickReply(bleSMSQuickReply)
    }
}
