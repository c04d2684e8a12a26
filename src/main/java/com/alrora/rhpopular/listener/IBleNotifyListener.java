/*
 * Callbacks for the notification setup outcome and incoming characteristic bytes; failure carries
 * no code.
 */
package com.alrora.rhpopular.listener;

public interface IBleNotifyListener {

    void onNotifySuccess();

    void onNotifyFailure();

    void onCharacteristicChanged(byte[] value);
}
