/*
 * Stateless singleton that calls onReadWeatherRealTime with a fixed true, so one shared instance
 * serves each dispatch.
 */
package com.valrevia.smable3.component

internal object ReadWeatherRealTimeCallback : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadWeatherRealTime(true)
    }
}
