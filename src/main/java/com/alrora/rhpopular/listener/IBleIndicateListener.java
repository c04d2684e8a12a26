/*
 * Callbacks for indication setup success or coded failure, and for incoming characteristic bytes.
 */
package com.alrora.rhpopular.listener;

public interface IBleIndicateListener {

    void onIndicateSuccess();

    void onIndicateFailure(int code);

    void onCharacteristicChanged(byte[] value);
}
