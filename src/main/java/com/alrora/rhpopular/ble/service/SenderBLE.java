package com.alrora.rhpopular.ble.service;

import com.creative.base.Isender;

/**
 * The SDK's sender over the BLE link: each command goes to the write characteristic.
 */
public class SenderBLE implements Isender {
    private BLEHelper mHelper;

    public SenderBLE(BLEHelper helper) {
        this.mHelper = helper;
    }

    @Override
    public void send(byte[] data) {
        mHelper.write(data);
    }
}
