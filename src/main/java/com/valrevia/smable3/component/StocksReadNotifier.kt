/*
 * Keeps a stock list and passes it to the onReadStock overload taking a list.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleStock

class StocksReadNotifier(private val stocks: List<BleStock>) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadStock(stocks)
    }
}
