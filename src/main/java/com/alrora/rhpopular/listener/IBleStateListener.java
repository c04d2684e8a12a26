/*
 * A single callback, declared for the event of Bluetooth being opened.
 */
package com.alrora.rhpopular.listener;

public interface IBleStateListener {
    void onBleOpen();
}
