// Stand-in for the bestmafen baseble library (not served here): what a scan reports, on the main looper.
package com.bestmafen.baseble.scanner;

public interface BleScanCallback {
    // a scan window started (true) or ended (false)
    void onScan(boolean scan);

    void onDeviceFound(BleDevice device);

    void onBluetoothDisabled();
}
