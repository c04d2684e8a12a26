/*
 * Keeps the navigation info given at construction and passes it to onNaviInfoUpdate of each
 * callback.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleNaviInfo

class NaviInfoNotifier(private val naviInfo: BleNaviInfo) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onNaviInfoUpdate(naviInfo)
    }
}
