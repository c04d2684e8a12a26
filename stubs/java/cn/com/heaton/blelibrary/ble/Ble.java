// Stand-in for heaton Android-BLE 3.x (not served here): scans find the devices registered with
// Simulator, connects reach them, and notify hands the app the packets they send, as the value of
// the notify characteristic set in the options. Every callback comes on the main looper. Bluetooth
// on/off is the phone's real adapter: with it off, a scan finds nothing and a connect fails.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Ble<T extends BleDevice> {
    private static final int CONNECT_FAILED = BluetoothGatt.GATT_FAILURE;

    private final Options options;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The devices this instance has seen, one object per address. */
    private final Map<String, T> devices = new HashMap<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new HashMap<>();
    private final Map<String, BleNotiftCallback<T>> notifyCallbacks = new HashMap<>();
    private BleScanCallback<T> scanCallback;
    private Object scan;
    private boolean destroyed;

    private Ble(Options options, Context context) {
        this.options = options;
        this.context = context.getApplicationContext();
    }

    public static Options options() {
        return new Options();
    }

    private boolean bluetoothOn() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("unchecked")
    private T device(Simulator.Device d) {
        String key = d.mac.toUpperCase(Locale.ROOT);
        T device = devices.get(key);
        if (device == null) {
            device = (T) new BleDevice(d.mac, d.name);
            devices.put(key, device);
        }
        return device;
    }

    // ---- scan ----

    /** Scans for the scan period. While a scan runs, a new call only takes the new callback. */
    public void startScan(BleScanCallback<T> callback) {
        if (destroyed) {
            return;
        }
        scanCallback = callback;
        if (scan != null) {
            return;
        }
        Object current = new Object();
        scan = current;
        handler.post(() -> {
            if (scan != current || !bluetoothOn()) {
                return;
            }
            for (Simulator.Device d : Simulator.devices()) {
                if (scan != current) {
                    return;
                }
                scanCallback.onLeScan(device(d), Simulator.RSSI, new byte[0]);
            }
        });
        handler.postDelayed(() -> {
            if (scan == current) {
                scan = null;
                scanCallback.onStop();
            }
        }, options.scanPeriod);
    }

    public void stopScan() {
        if (scan != null) {
            scan = null;
            BleScanCallback<T> callback = scanCallback;
            handler.post(() -> {
                if (!destroyed) callback.onStop();
            });
        }
    }

    public boolean isScanning() {
        return scan != null;
    }

    // ---- connection ----

    /** A device that isn't there (or Bluetooth off) fails once every try has timed out. */
    public void connect(T device, BleConnectCallback<T> callback) {
        if (destroyed) {
            return;
        }
        String key = device.getBleAddress().toUpperCase(Locale.ROOT);
        connectCallbacks.put(key, callback);
        Simulator.Device d = Simulator.find(device.getBleAddress());
        if (d != null && bluetoothOn()) {
            handler.post(() -> {
                if (destroyed) return;
                synchronized (Simulator.class) {
                    d.owner = this;
                }
                device.setConnected(true);
                callback.onConnectionChanged(device);
            });
        } else {
            long wait = (long) (options.connectFailedRetryCount + 1) * options.connectTimeout;
            handler.postDelayed(() -> {
                if (!destroyed) callback.onConnectException(device, CONNECT_FAILED);
            }, wait);
        }
    }

    /** Called when the device connected to this instance drops the link. */
    void linkDropped(String mac) {
        String key = mac.toUpperCase(Locale.ROOT);
        handler.post(() -> {
            T device = devices.get(key);
            notifyCallbacks.remove(key);
            if (device == null || destroyed) return;
            device.setConnected(false);
            BleConnectCallback<T> callback = connectCallbacks.get(key);
            if (callback != null) {
                callback.onConnectionChanged(device);
            }
        });
    }

    // ---- notify ----

    /** Switches notify on for a connected device; its packets then arrive through onChanged. */
    public void startNotify(T device, BleNotiftCallback<T> callback) {
        Simulator.Device d = Simulator.find(device.getBleAddress());
        if (destroyed || d == null || d.owner != this) {
            return;
        }
        notifyCallbacks.put(device.getBleAddress().toUpperCase(Locale.ROOT), callback);
        handler.post(() -> {
            callback.onServicesDiscovered(null);
            callback.onNotifySuccess(null);
            callback.onReady(device);
        });
        synchronized (Simulator.class) {
            d.notifying = true;
            Simulator.flush(d);
        }
    }

    public void cancelNotify(T device) {
        notifyCallbacks.remove(device.getBleAddress().toUpperCase(Locale.ROOT));
        Simulator.Device d = Simulator.find(device.getBleAddress());
        if (d != null && d.owner == this) {
            synchronized (Simulator.class) {
                d.notifying = false;
            }
        }
    }

    /** Hands one packet from the device to the app, as the notify characteristic's value. */
    void deliver(String mac, byte[] packet) {
        String key = mac.toUpperCase(Locale.ROOT);
        BleNotiftCallback<T> callback = notifyCallbacks.get(key);
        T device = devices.get(key);
        if (destroyed || callback == null || device == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(options.uuidNotify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(packet);
        callback.onChanged(device, characteristic);
    }

    /** The simulated devices keep no GATT cache on the phone, so there is nothing to refresh. */
    public void refreshDeviceCache(String address) {
    }

    /** Stops scanning and lets go of every device; no callback comes after this. */
    public void destory(Context context) {
        destroyed = true;
        scan = null;
        for (Simulator.Device d : Simulator.devices()) {
            synchronized (Simulator.class) {
                if (d.owner == this) {
                    d.owner = null;
                    d.notifying = false;
                }
            }
        }
        for (T device : devices.values()) {
            device.setConnected(false);
        }
        notifyCallbacks.clear();
        connectCallbacks.clear();
    }

    public static class Options {
        boolean logBleExceptions;
        boolean throwBleException;
        boolean autoConnect;
        boolean filterScan;
        int connectFailedRetryCount;
        long connectTimeout = 10000;
        long scanPeriod = 10000;
        UUID uuidService;
        UUID uuidNotify;

        public Options setLogBleExceptions(boolean log) {
            logBleExceptions = log;
            return this;
        }

        public Options setThrowBleException(boolean throwException) {
            throwBleException = throwException;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setFilterScan(boolean filterScan) {
            this.filterScan = filterScan;
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            connectFailedRetryCount = count;
            return this;
        }

        public Options setConnectTimeout(long timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Options setScanPeriod(long period) {
            scanPeriod = period;
            return this;
        }

        public Options setUuidService(UUID uuid) {
            uuidService = uuid;
            return this;
        }

        public Options setUuidNotify(UUID uuid) {
            uuidNotify = uuid;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context) {
            return new Ble<>(this, context);
        }
    }
}
