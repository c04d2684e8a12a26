/*
 * Keeps one stock id and forwards it to onStockDelete on each invoke.
 */
package com.valrevia.smable3.component

class StockDeleteNotifier(private val id: Int) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onStockDelete(id)
    }
}
