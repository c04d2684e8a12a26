/*
 * Callbacks for a device scan: each found result, start, normal stop and cancellation.
 */
package com.alrora.rhpopular.listener;

import com.inuker.bluetooth.library.search.SearchResult;

public interface IBleScanListener {
    void onDeviceFounded(SearchResult result);

    void onScanStarted();

    void onScanStop();

    void onScanCanceled();
}
