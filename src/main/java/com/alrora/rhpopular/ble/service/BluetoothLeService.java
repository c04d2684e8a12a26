/*
 * Keeps at most one GATT connection and turns its callbacks into broadcasts plus a byte queue.
 * Callers reach this instance through the binder, then call initialize and then connect, since
 * connect returns false while the adapter is null. When the link comes up, service discovery is
 * started. On success the read characteristic is looked up under UUID_SERVICE_DATA, notifications
 * are switched on locally and by writing its CCC descriptor, and only that write's success is
 * broadcast. Notified bytes from the GATT callbacks and calls to read, available and clean all
 * meet in mBuffer under its own lock.
 */
package com.alrora.rhpopular.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Bound service holding the GATT link to one device. Connection events go out as broadcasts
 * (see BLEManager.makeGattUpdateIntentFilter). Once services are found, notifications are switched
 * on for UUID_CHARACTER_READ; every notified byte is buffered here for read/available, and
 * writes go to the characteristic the caller looked up. The three UUIDs are set by the screen
 * before it scans.
 */
public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothLeService";

    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_NOTIFICATION_SUCCESS = "com.example.bluetooth.le.notification.success";

    /**
     * Read at event time rather than stored per connection, so they must be assigned before
     * discovery completes; received and onDescriptorWrite compare against UUID_CHARACTER_READ on
     * every event.
     */
    public static UUID UUID_SERVICE_DATA;
    public static UUID UUID_CHARACTER_WRITE;
    public static UUID UUID_CHARACTER_READ;
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it asks the device to send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Lets connect tell a reconnect to the same device from a new one; close sets it back to null.
     */
    private String mBluetoothDeviceAddress;

    // 设备通知上来、还没被读走的数据
    private final ArrayDeque<Byte> mBuffer = new ArrayDeque<>();

    /**
     * The platform delivers these callbacks on a background thread, not the main thread, hence the
     * locking around mBuffer.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Discovery is only started here; its boolean result is logged, and the outcome
                // arrives later in onServicesDiscovered.
                Log.i(TAG, "Connected to GATT server, discovering services: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure nothing is enabled and no broadcast follows, so
            // ACTION_NOTIFICATION_SUCCESS never arrives for this link.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                return;
            }
            BluetoothGattCharacteristic characteristic = getGattCharacteristic(UUID_CHARACTER_READ);
            if (characteristic == null) {
                Log.w(TAG, "read characteristic not found");
                return;
            }
            // 开启通知：本地开关 + 写设备的 CCC 描述符，写成功后才算开启
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                Log.w(TAG, "read characteristic has no notification descriptor");
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Requires a successful write to the CCC descriptor of the read characteristic; any
            // other descriptor write is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS
                    && CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())
                    && descriptor.getCharacteristic().getUuid().equals(UUID_CHARACTER_READ)) {
                broadcastUpdate(ACTION_NOTIFICATION_SUCCESS);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            received(characteristic, characteristic.getValue());
        }

        // Android 13+ hands the value separately and calls only this one.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(characteristic, value);
        }
    };

    /**
     * Appends in arrival order, so read returns bytes first in, first out; e.g. notifications [01
     * 02] then [03] read back as 01 02 03. Null values and other characteristics are dropped.
     */
    private void received(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null || !characteristic.getUuid().equals(UUID_CHARACTER_READ)) {
            return;
        }
        // Holding the lock for the whole loop keeps read from seeing only part of one
        // notification.
        synchronized (mBuffer) {
            for (byte b : value) {
                mBuffer.add(b);
            }
        }
    }

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * In-process binder: the caller gets this service object itself through getService.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 解绑后释放 GATT 连接
        close();
        // The base Service returns false here, so a later bind gets onBind again rather than
        // onRebind.
        return super.onUnbind(intent);
    }

    /**
     * @return false when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Connects to the device at address; the result comes as ACTION_GATT_CONNECTED. A second call
     * for the same address reconnects the existing link.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // The same address with a live handle reuses it through BluetoothGatt.connect instead of
        // opening a second client; the buffer is kept in this case.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        // Drops bytes left over from an earlier link.
        clean();
        return true;
    }

    /** The result comes as ACTION_GATT_DISCONNECTED. */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps mBluetoothGatt, so a later connect to the same address can reuse it; close
            // releases it.
            mBluetoothGatt.disconnect();
        }
    }

    /** Releases the link and drops what was buffered. */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mBluetoothDeviceAddress = null;
        clean();
    }

    /** The characteristic uuid of UUID_SERVICE_DATA on the connected device, or null. */
    public BluetoothGattCharacteristic getGattCharacteristic(UUID uuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        // Null before discovery has found the service, when the service is absent, or when the
        // service lacks the characteristic.
        BluetoothGattService service = mBluetoothGatt.getService(UUID_SERVICE_DATA);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    public void write(BluetoothGattCharacteristic characteristic, byte[] b) {
        if (mBluetoothGatt == null) {
            return;
        }
        // Sets the value on the characteristic object, then starts the write; its outcome is not
        // passed back to the caller.
        characteristic.setValue(b);
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /** Copies up to b.length buffered bytes into b and returns how many. */
    public int read(byte[] b) {
        synchronized (mBuffer) {
            int n = 0;
            // Stops when b is full or the buffer is empty; e.g. with 5 bytes buffered and b.length
            // 3 it returns 3 and leaves 2, while an empty buffer or zero-length b returns 0 at
            // once.
            while (n < b.length && !mBuffer.isEmpty()) {
                b[n++] = mBuffer.poll();
            }
            return n;
        }
    }

    public int available() {
        synchronized (mBuffer) {
            // A snapshot; notifications may add bytes right after it returns.
            return mBuffer.size();
        }
    }

    public void clean() {
        synchronized (mBuffer) {
            mBuffer.clear();
        }
    }
}
