package com.alrora.rhpopular.ble.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

/**
 * Scans for the one device at the set address and, when it shows up, binds BluetoothLeService and
 * connects to it. A scan that ends without finding it broadcasts "search_timeout". mBleHelper is
 * the link the SDK reads and writes through; it exists while the service is bound.
 */
public class BLEManager {
    private static final String TAG = "BLEManager";
    public static final String ACTION_SEARCH_TIMEOUT = "search_timeout";
    // 每次扫描 10 秒
    private static final long SCAN_PERIOD = 10000;

    public static BLEHelper mBleHelper;

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAddress;
    private boolean mScanning = false;
    private boolean mBound = false;
    private BluetoothLeService mBluetoothLeService;

    public BLEManager(Context context, BluetoothAdapter adapter) {
        this.mContext = context;
        this.mBluetoothAdapter = adapter;
    }

    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_NOTIFICATION_SUCCESS);
        intentFilter.addAction(ACTION_SEARCH_TIMEOUT);
        return intentFilter;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
            mContext.sendBroadcast(new Intent(ACTION_SEARCH_TIMEOUT));
        }
    };

    public void scanLeDevice(final boolean enable) {
        if (enable) {
            if (mScanning) {
                return;
            }
            mScanning = true;
            mHandler.postDelayed(mScanTimeout, SCAN_PERIOD);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mHandler.removeCallbacks(mScanTimeout);
            if (mScanning) {
                mScanning = false;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    // 扫描到绑定的设备就停止扫描并连接
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (mAddress == null || mAddress.isEmpty() || !mAddress.equalsIgnoreCase(device.getAddress())) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mScanning) {
                        return;
                    }
                    scanLeDevice(false);
                    connect();
                }
            });
        }
    };

    private void connect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.connect(mAddress);
        } else if (!mBound) {
            Intent intent = new Intent(mContext, BluetoothLeService.class);
            mBound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                return;
            }
            mBleHelper = new BLEHelper(mBluetoothLeService);
            mBluetoothLeService.connect(mAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
            mBleHelper = null;
        }
    };

    /** Drops the device link and the service (and any scan still running). */
    public void closeService() {
        scanLeDevice(false);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.close();
        }
        if (mBound) {
            mContext.unbindService(mServiceConnection);
            mBound = false;
        }
        mBluetoothLeService = null;
        mBleHelper = null;
    }

    /** The result comes as ACTION_GATT_DISCONNECTED. */
    public void disconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
    }
}
