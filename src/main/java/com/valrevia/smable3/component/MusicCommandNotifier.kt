/*
 * Keeps the music command given at construction and passes it to onReceiveMusicCommand of each
 * callback invoked.
 */
package com.valrevia.smable3.component

import com.valrevia.smable3.entity.MusicCommand

class MusicCommandNotifier(private val musicCommand: MusicCommand) : (BleHandleCallback) -> Unit {

    override fun invoke(handleCallback: BleHandleCallback) {
        handleCallback.onReceiveMusicCommand(musicCommand)
    }
}
