// Stand-in for the bestmafen baseble library (not served here): a scan window over the devices
// around the phone (the simulated devices a run hands in, e.g. through com.valrevia.smable3.Simulator),
// reporting those its filter matches on the main looper.
package com.bestmafen.baseble.scanner;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsBleScanner {
    // the devices in range of the phone
    public static final List<BleDevice> sDevicesAround = new CopyOnWriteArrayList<>();

    private int mScanDuration = 10;
    private BleScanFilter mScanFilter;
    private BleScanCallback mBleScanCallback;
    private boolean mScanning;
    private Handler mHandler;
    private final Runnable mStop = () -> scan(false);

    // seconds one scan window lasts
    public AbsBleScanner setScanDuration(int seconds) {
        mScanDuration = seconds;
        return this;
    }

    public AbsBleScanner setScanFilter(BleScanFilter filter) {
        mScanFilter = filter;
        return this;
    }

    public AbsBleScanner setBleScanCallback(BleScanCallback callback) {
        mBleScanCallback = callback;
        return this;
    }

    // Starts (true) or ends (false) a scan window.
    public void scan(boolean scan) {
        if (scan == mScanning) {
            return;
        }
        mScanning = scan;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.removeCallbacks(mStop);
        if (mBleScanCallback != null) {
            mBleScanCallback.onScan(scan);
        }
        if (!scan) {
            return;
        }
        mHandler.postDelayed(mStop, mScanDuration * 1000L);
        for (BleDevice device : sDevicesAround) {
            mHandler.post(() -> {
                if (mScanning && mBleScanCallback != null && (mScanFilter == null || mScanFilter.match(device))) {
                    mBleScanCallback.onDeviceFound(device);
                }
            });
        }
    }

    // Ends the scan for good.
    public void exit() {
        mBleScanCallback = null;
        scan(false);
    }
}
