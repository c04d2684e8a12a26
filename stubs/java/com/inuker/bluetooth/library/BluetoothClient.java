// Stand-in for inuker BluetoothKit (not served here): the phone side of the kit. Searches find the
// devices registered with Simulator, connects reach them, notify/write/read go to them, and every
// response comes back on the main looper. Bluetooth on/off is the phone's real adapter.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    private static final int STATUS_CONNECTED = 0x10;
    private static final int STATUS_DISCONNECTED = 0x20;
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAIL = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Search search;
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private final List<BluetoothBondListener> bondListeners = new ArrayList<>();

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
        synchronized (Simulator.class) {
            Simulator.CLIENTS.add(this);
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.enable()) {
            handler.post(() -> tellState(true));
        }
    }

    public void closeBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.disable()) {
            handler.post(() -> tellState(false));
        }
    }

    private void tellState(boolean opened) {
        for (BluetoothStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onBluetoothStateChanged(opened);
        }
    }

    // ---- search ----

    /** Runs the request's passes one after the other; a new search cancels the one running. */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        if (!isBluetoothOpened()) {
            handler.post(() -> response.onSearchFail(CODE_FAIL));
            return;
        }
        search = new Search(request, response);
        search.start();
    }

    public void stopSearch() {
        if (search != null) {
            Search s = search;
            search = null;
            s.active = false;
            handler.post(s.response::onSearchCanceled);
        }
    }

    private class Search {
        final SearchRequest request;
        final SearchResponse response;
        boolean active = true;

        Search(SearchRequest request, SearchResponse response) {
            this.request = request;
            this.response = response;
        }

        void start() {
            handler.post(() -> {
                if (active) response.onSearchStarted();
            });
            long at = 0;
            for (SearchRequest.Task task : request.getTasks()) {
                if (task.ble) {
                    // The simulated devices advertise over BLE: each BLE pass reports them once.
                    handler.postDelayed(this::report, at);
                }
                // A classic pass only waits out its duration and finds nothing here, where
                // BluetoothKit runs a classic discovery during it.
                at += task.duration;
            }
            handler.postDelayed(() -> {
                if (active) {
                    active = false;
                    if (search == this) search = null;
                    response.onSearchStopped();
                }
            }, at);
        }

        void report() {
            for (Simulator.Device device : Simulator.devices()) {
                if (!active) return;
                // Each device is reported with the fixed rssi of -50, rather than the signal
                // strength measured from its advertisement as BluetoothKit reports it.
                response.onDeviceFounded(new SearchResult(device.name, device.mac, Simulator.RSSI));
            }
        }
    }

    // ---- connection ----

    /**
     * Connects to a simulated device. One that isn't there (or Bluetooth off) fails once every
     * try has timed out.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Simulator.Device device = Simulator.find(mac);
        if (device != null && isBluetoothOpened()) {
            handler.post(() -> {
                boolean was = device.connected;
                device.connected = true;
                if (!was) {
                    tellStatus(mac, STATUS_CONNECTED);
                }
                // The connect answer carries a BleGattProfile built without any service discovery,
                // where BluetoothKit passes the services it discovered on the device.
                response.onResponse(CODE_SUCCESS, new BleGattProfile());
            });
        } else {
            // No connection is tried: the failure just comes after (retry + 1) × timeout, for
            // example 2 retries of 10000 ms give 30000 ms, or 30000 ms when there are no options.
            long wait = options == null ? 30000L : (long) (options.getConnectRetry() + 1) * options.getConnectTimeout();
            handler.postDelayed(() -> response.onResponse(CODE_FAIL, null), wait);
        }
    }

    /** Drops the link; every client's status listeners for mac hear status 32. */
    public void disconnect(String mac) {
        Simulator.disconnect(mac);
    }

    /** Called for each client when a device's link goes down. */
    void linkDropped(String mac) {
        handler.post(() -> tellStatus(mac, STATUS_DISCONNECTED));
    }

    public int getConnectStatus(String mac) {
        Simulator.Device device = Simulator.find(mac);
        return device != null && device.connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    /** Requests are answered at once here, so none are left waiting to be cleared. */
    public void clearRequest(String mac, int type) {
    }

    /** The simulated device keeps no GATT cache on the phone, so there is nothing to refresh. */
    public void refreshCache(String mac) {
    }

    private void tellStatus(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(key(mac));
        if (list != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    // ---- data ----

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Simulator.Device device = connected(mac);
        if (device == null) {
            handler.post(() -> response.onResponse(CODE_FAIL));
            return;
        }
        Simulator.subscribe(device, new Simulator.Subscription(this, service, character, response));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        Simulator.Device device = connected(mac);
        if (device == null) {
            handler.post(() -> response.onResponse(CODE_FAIL));
            return;
        }
        synchronized (Simulator.class) {
            Iterator<Simulator.Subscription> it = device.subscriptions.iterator();
            while (it.hasNext()) {
                if (it.next().matches(this, service, character)) {
                    it.remove();
                }
            }
        }
        handler.post(() -> response.onResponse(CODE_SUCCESS));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Simulator.Device device = connected(mac);
        if (device != null) {
            synchronized (Simulator.class) {
                device.writes.add(value.clone());
            }
        }
        if (response != null) {
            int code = device != null ? CODE_SUCCESS : CODE_FAIL;
            handler.post(() -> response.onResponse(code));
        }
    }

    /** The simulated devices serve no readable characteristics: a read fails. */
    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        handler.post(() -> response.onResponse(CODE_FAIL, null));
    }

    private Simulator.Device connected(String mac) {
        Simulator.Device device = Simulator.find(mac);
        return device != null && device.connected ? device : null;
    }

    // ---- listeners ----

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (listener == null) {
            return;
        }
        List<BleConnectStatusListener> list = statusListeners.get(key(mac));
        if (list == null) {
            list = new ArrayList<>();
            statusListeners.put(key(mac), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(key(mac));
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /** Kept but never called: the simulated devices don't bond. */
    public void registerBluetoothBondListener(BluetoothBondListener listener) {
        if (!bondListeners.contains(listener)) {
            bondListeners.add(listener);
        }
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
        bondListeners.remove(listener);
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.ROOT);
    }
}
