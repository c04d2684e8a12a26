/*
 * Wraps a BluetoothClient in a process-wide singleton that runs BLE device searches and passes the
 * results to registered SearchListeners. startScan never searches directly. It posts mScanRunnable
 * to the handler, delayed so that a new search normally starts no sooner than SCAN_PERIOD after
 * the last one started. The scan flag, timestamp and lastScanResults are shared by the throttle,
 * the search callbacks and registerSearchListener, which replays recent results to listeners that
 * join late.
 */
package com.alrora.rhpopular.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class Ble {
    private static final String TAG = "BleUtils";
    /**
     * Used both as the search duration and as the minimum spacing between search starts, in
     * milliseconds.
     */
    private static final int SCAN_PERIOD = 15000;

    private BluetoothClient mClient;
    private List<SearchListener> deviceFoundListeners;
    private Context mContext;
    /**
     * True from the moment a search is requested until it stops, is cancelled or fails. While
     * true, a new search cannot start.
     */
    private boolean scan = false;
    private Handler mHandler;
    /**
     * Time the current or last search actually started. It stays 0 until the first start, which
     * turns off both throttling and replay.
     */
    private long timestamp = 0;
    /**
     * Devices found in the current or most recent search. The list is cleared each time a new
     * search begins.
     */
    private List<SearchResult> lastScanResults;
    private static Ble instance;

    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            startSearch();
        }
    };

    private Ble(Context context) {
        this.deviceFoundListeners = new ArrayList<>();
        this.lastScanResults = new ArrayList<>();
        // Keeping only the application context lets the singleton outlive any Activity that asked
        // for it.
        this.mContext = context.getApplicationContext();
        this.mClient = new BluetoothClient(mContext);
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance,
        // so that thread must have a Looper. All posted searches and replays run on that thread.
        this.mHandler = new Handler();
    }

    public static synchronized Ble getInstance(Context context) {
        if (instance == null) {
            instance = new Ble(context);
        }
        return instance;
    }

    public Ble startScan() {
        long now = System.currentTimeMillis();
        // Example: if a search started 5000 ms ago, interval is 10000, so the next search runs
        // when the 15000 ms window ends. Each repeated call posts another run, and startSearch
        // drops any run that fires while scan is still true.
        if (timestamp != 0 && now < timestamp + SCAN_PERIOD) {
            long interval = timestamp + SCAN_PERIOD - now;
            mHandler.postDelayed(mScanRunnable, interval);
            return this;
        }

        mHandler.post(mScanRunnable);
        return this;
    }

    public void stopScan() {
        if (scan) {
            // The scan flag is cleared by the search callbacks, not here.
            mClient.stopSearch();
        }
    }

    private void startSearch() {

        // With Bluetooth off, nothing changes: the flag and the timestamp stay as they were, and
        // no listener is told.
        if (!mClient.isBluetoothOpened()) {
            Log.e(TAG, "藍牙未啟用");
            return;
        }

        if (scan) {
            return;
        }

        // Set before the request, so a second queued run cannot start another search before
        // onSearchStarted arrives.
        scan = true;

        // Clearing here means replay only ever covers the latest search.
        lastScanResults.clear();

        // Builds a single BLE search pass lasting SCAN_PERIOD milliseconds.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(SCAN_PERIOD, 1).build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                scan = true;
                // The throttle window is measured from this actual start, not from the moment the
                // search was requested.
                timestamp = System.currentTimeMillis();
                for (SearchListener listener : deviceFoundListeners) {
                    listener.onSearchStarted();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                lastScanResults.add(device);
                for (SearchListener listener : deviceFoundListeners) {
                    listener.onDeviceFound(device);
                }
            }

            @Override
            public void onSearchStopped() {
                scan = false;
                for (SearchListener listener : deviceFoundListeners) {
                    listener.onSearchStopped();
                }
            }

            @Override
            public void onSearchCanceled() {
                scan = false;
                // Moving the start back by 10000 ms shortens the wait. Example: a search started
                // at T and cancelled at T+2 s leaves the timestamp at T−10 s, so startScan at T+3
                // s waits 2 s instead of 12 s.
                timestamp -= 10000;
                for (SearchListener listener : deviceFoundListeners) {
                    // Listeners cannot tell a cancellation from a normal stop.
                    listener.onSearchStopped();
                }
            }

            @Override
            public void onSearchFail(int i) {
                scan = false;
                // A failure gets the same shortened window, but no listener callback.
                timestamp -= 10000;
            }

        });
    }

    public Ble registerSearchListener(SearchListener listener) {
        // A listener that is already registered is ignored, so it is neither added twice nor
        // replayed again.
        if (!deviceFoundListeners.contains(listener)) {
            deviceFoundListeners.add(listener);
            long now = System.currentTimeMillis();
            // replay the results of a recent scan to the new listener
            if (timestamp != 0 && now < timestamp + SCAN_PERIOD + 1000) {
                for (SearchResult result : lastScanResults) {
                    // Every result is posted with the same 100 ms delay. They arrive together in
                    // the order found, after this method returns, on the handler's thread.
                    mHandler.postDelayed(() -> {
                        listener.onDeviceFound(result);
                    }, 100);
                }
            }
        }
        return this;
    }

    public Ble unregisterSearchListener(SearchListener listener) {
        // Removing a listener that was never registered does nothing.
        deviceFoundListeners.remove(listener);
        return this;
    }

    /**
     * Cancelled searches also arrive as onSearchStopped. Failed searches produce no callback at
     * all.
     */
    public interface SearchListener {
        void onDeviceFound(SearchResult result);

        void onSearchStarted();

        void onSearchStopped();
    }
}
