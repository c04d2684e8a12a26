/*
 * Callbacks for the outcome of a write; failure carries an integer code.
 */
package com.alrora.rhpopular.listener;

public interface IBleWriteListener {

    void onWriteSuccess();

    void onWriteFailure(int code);
}
