/*
 * A stateless singleton that calls the onReadStock overload taking a boolean, always with true.
 */
package com.valrevia.smable3.component

object StockReadTrueNotifier : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadStock(true)
    }
}
