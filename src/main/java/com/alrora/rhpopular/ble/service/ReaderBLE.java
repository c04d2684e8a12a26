package com.alrora.rhpopular.ble.service;

import com.creative.base.Ireader;

import java.io.IOException;

/**
 * The SDK's reader over the BLE link: reads the bytes the device notified, as BLEHelper buffers
 * them.
 */
public class ReaderBLE implements Ireader {
    private BLEHelper mHelper;

    public ReaderBLE(BLEHelper helper) {
        this.mHelper = helper;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return mHelper.read(buffer);
    }

    @Override
    public int available() throws IOException {
        return mHelper.available();
    }

    @Override
    public void clean() {
        mHelper.clean();
    }
}
