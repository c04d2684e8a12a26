// Stand-in for inuker BluetoothKit (not served here): the steps of one search. onSearchFail is called when a
// search can't start (Bluetooth is off).
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();

    void onSearchFail(int errorCode);
}
