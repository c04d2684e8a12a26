/*
 * Keeps the activity list given at construction and passes that same list to onReadActivity of
 * each callback it is invoked with.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.BleActivity

class ActivitiesNotifier(private val activities: List<BleActivity>) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReadActivity(activities)
    }
}
