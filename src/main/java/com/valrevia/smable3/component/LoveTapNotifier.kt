/*
 * Keeps the love tap given at construction and passes it to onLoveTapUpdate of each callback.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleLoveTap

class LoveTapNotifier(private val bleLoveTap: BleLoveTap) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onLoveTapUpdate(bleLoveTap)
    }
}
