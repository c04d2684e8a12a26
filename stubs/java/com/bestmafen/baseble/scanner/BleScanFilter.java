// Stand-in for the bestmafen baseble library (not served here): decides which devices a scan reports.
package com.bestmafen.baseble.scanner;

public interface BleScanFilter {
    boolean match(BleDevice device);
}
