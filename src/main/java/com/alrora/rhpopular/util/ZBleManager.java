/*
 * Wraps a single BluetoothClient from the inuker library behind a process-wide singleton for
 * scanning, connecting, subscribing to notifications, reading and writing. initBle must run first:
 * it creates the client and the library listeners, which forward events to app-level listener
 * fields. scan, connect, indicate, write and openBluetooth each overwrite their listener field, so
 * only the most recent caller of each operation receives callbacks. Scan results are gathered in a
 * shared list, and connection state is a single flag updated by whichever device reports last.
 * destroy unregisters and clears the listeners and the list but keeps the client.
 */
package com.alrora.rhpopular.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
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
import com.alrora.rhpopular.listener.IBleConnectStatusListener;
import com.alrora.rhpopular.listener.IBleIndicateListener;
import com.alrora.rhpopular.listener.IBleScanListener;
import com.alrora.rhpopular.listener.IBleStateListener;
import com.alrora.rhpopular.listener.IBleWriteListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ZBleManager {
    /**
     * Null until initBle. Most methods return early without it, but isBlueOpen and
     * getConnectStatus dereference it directly and so need initBle first.
     */
    private BluetoothClient mClient;
    private BleConnectStatusListener mBleConnectStatusListener;
    private BluetoothBondListener mBluetoothBondListener;
    /**
     * Created by initBle and set to null by destroy; scan callbacks ignore devices while it is
     * null.
     */
    private List<SearchResult> mList;
    private SearchResponse mSearchResponse;

    private BluetoothStateListener mBluetoothStateListener;
    private IBleStateListener mIBleStateListener;
    private IBleScanListener mIBleScanListener;
    private IBleConnectStatusListener mConnectListener;
    private IBleIndicateListener mIBleIndicateListener;
    private IBleWriteListener mIBleWriteListener;

    /**
     * Set to true on status 16 and false on status 32 from any device registered through connect;
     * destroy resets it.
     */
    private boolean isConnected = false;
    /**
     * Holds the pending delayed connect so that a newer connect or destroy can cancel it.
     */
    private Disposable mDisposable;

    /**
     * Adds without the duplicate check used by the scan callback. It throws if mList is null, that
     * is, before initBle or after destroy.
     */
    public void addDeviceFounded(SearchResult result){
        mList.add(result);
    }

    private ZBleManager() {
    }

    /**
     * The instance is created on the first getInstance call through class initialization, which
     * the JVM runs once.
     */
    private static class Holder {
        private static final ZBleManager INSTANCE = new ZBleManager();
    }

    public static ZBleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calling this again replaces the client and empties the device list. Only the bond listener
     * is registered here; openBluetooth registers the state listener, and connect registers the
     * connect status listener per device address.
     */
    public void initBle(Context context) {
        mList = new ArrayList<>();
        mClient = getBleManager(context);
        mSearchResponse = new SearchResponse() {
            @Override
            public void onSearchStarted() {
                if (mIBleScanListener != null) {
                    mIBleScanListener.onScanStarted();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                if (mList == null) return;
                Log.e("zdx","----"+device.getName()+"---mList---"+mList.size());
                // Duplicates are detected with SearchResult.equals. A device reported again during
                // a scan is forwarded to the listener each time but stored only once.
                if (!mList.contains(device)) {
                    mList.add(device);
                }
                if (mIBleScanListener != null) {
                    mIBleScanListener.onDeviceFounded(device);
                }
            }

            @Override
            public void onSearchStopped() {
                if (mIBleScanListener != null) {
                    mIBleScanListener.onScanStop();
                }
            }

            @Override
            public void onSearchCanceled() {
                if (mIBleScanListener != null) {
                    mIBleScanListener.onScanCanceled();
                }
            }

            @Override
            public void onSearchFail(int errorCode) {
                // A failed search is reported as a cancel, and the error code is not passed on.
                if (mIBleScanListener != null) {
                    mIBleScanListener.onScanCanceled();
                }
            }
        };

        mBleConnectStatusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                // 16: 已连接, 32: 连接断开
                if (status == 16) {
                    // Only a disconnect is forwarded to the listener; success reaches the caller
                    // through connect's own response. Any other status leaves the flag unchanged.
                    isConnected = true;
                } else if (status == 32) { //链接断开
                    isConnected = false;
                    if (mConnectListener != null)
                        mConnectListener.onDisConnected(mac);
                }
            }
        };

        mBluetoothBondListener = new BluetoothBondListener() {
            @Override
            public void onBondStateChanged(String mac, int bondState) {
            }
        };
        mClient.registerBluetoothBondListener(mBluetoothBondListener);
        mBluetoothStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                if (mIBleStateListener != null) {
                    // Only the switch to on is forwarded; a switch to off is ignored.
                    if (openOrClosed) mIBleStateListener.onBleOpen();
                }
            }
        };
    }

    private BluetoothClient getBleManager(Context context) {
        return new BluetoothClient(context);
    }

    public void openBluetooth(IBleStateListener listener) {
        if (mClient != null) {
            this.mIBleStateListener = listener;
            // The state listener is registered after the open request, and again on every call.
            mClient.openBluetooth();
            mClient.registerBluetoothStateListener(mBluetoothStateListener);
        }
    }

    public void closeBluetooth() {
        if (mClient != null) {
            mClient.closeBluetooth();
        }
    }

    public boolean isBlueOpen() {
        return mClient.isBluetoothOpened();
    }

    /**
     * Returns true whenever the device has a Bluetooth adapter; BLE support itself is not checked.
     */
    public boolean isSupportBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public int getConnectStatus(String mac) {
        return mClient.getConnectStatus(mac);
    }

    public void cancelScan() {
        if (mClient != null) {
            mClient.stopSearch();
        }
    }

    public void disConnectDevice(String mac) {
        if (mClient != null) {
            mClient.disconnect(mac);
        }
    }

    /**
     * The library calls come first because unregistering needs the listener fields before they are
     * nulled. Afterwards mSearchResponse is null, so scan does nothing until initBle runs again;
     * mClient is kept.
     */
    public void destroy(String mac) {
        if (mClient != null) {
            mClient.stopSearch();
            // 清除读、写、通知请求
            mClient.clearRequest(mac, 1);
            mClient.clearRequest(mac, 2);
            mClient.clearRequest(mac, 4);
            mClient.refreshCache(mac);
            // Only the connect status listener for this address is removed; listeners that connect
            // registered for other addresses stay.
            mClient.unregisterConnectStatusListener(mac, mBleConnectStatusListener);
            mClient.unregisterBluetoothBondListener(mBluetoothBondListener);
            mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        }
        // Runs even when mClient is null, in which case unIndicate returns at once.
        unIndicate(mac, Contast.GATT_SERVICE_PRIMARY, Contast.CHARACTERISTIC_READABLE);
        if (mBleConnectStatusListener != null) {
            mBleConnectStatusListener = null;
        }
        if (mBluetoothBondListener != null) {
            mBluetoothBondListener = null;
        }
        if (mIBleScanListener != null) {
            mIBleScanListener = null;
        }
        if (mConnectListener != null) {
            mConnectListener = null;
        }
        if (mIBleIndicateListener != null) {
            mIBleIndicateListener = null;
        }
        if (mIBleWriteListener != null) {
            mIBleWriteListener = null;
        }
        if (mSearchResponse != null) {
            mSearchResponse = null;
        }
        mList = null;
        isConnected = false;
        // Cancels a connect still waiting on its 500 ms timer, so it does not fire after teardown.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Code 0 means success. The response reads mIBleIndicateListener when it fires, so after
     * another indicate call, data from this subscription goes to the newer listener.
     */
    public void indicate(String MAC, String serviceUUID,String characterUUID, IBleIndicateListener callback) {
        if (mClient == null) return;
        this.mIBleIndicateListener = callback;
        // UUID.fromString throws IllegalArgumentException for a malformed UUID string, before any
        // request is made.
        mClient.notify(MAC, UUID.fromString(serviceUUID), UUID.fromString
                (characterUUID), new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    if (mIBleIndicateListener != null) {
                        mIBleIndicateListener.onIndicateSuccess();
                    }
                } else {
                    if (mIBleIndicateListener != null) {
                        mIBleIndicateListener.onIndicateFailure(code);
                    }
                }
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (mIBleIndicateListener != null) {
                    mIBleIndicateListener.onCharacteristicChanged(value);
                }
            }
        });
    }

    public void unIndicate(String MAC, String serviceUUID,String characterUUID) {
        if (mClient == null) return;
        // The outcome code is ignored.
        mClient.unnotify(MAC, UUID.fromString(serviceUUID), UUID
                .fromString(characterUUID), new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
    }

    public void write(String MAC, String uuid_service, String uuid_write,final byte[] data,
                      IBleWriteListener callback) {
        if (mClient == null) return;
        this.mIBleWriteListener = callback;
        // As with indicate, the result goes to whichever write listener is current when the
        // response arrives.
        mClient.write(MAC, UUID.fromString(uuid_service), UUID
                .fromString(uuid_write), data, new BleWriteResponse() {

            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    if (mIBleWriteListener != null) {
                        mIBleWriteListener.onWriteSuccess();
                    }
                } else {
                    if (mIBleWriteListener != null) {
                        mIBleWriteListener.onWriteFailure(code);
                    }
                }
            }
        });
    }

    public void read(String MAC, String uuid_service, String uuid_write) {
        if (mClient == null) return;
        // The data read is not delivered to any caller.
        mClient.read(MAC, UUID.fromString(uuid_service), UUID
                .fromString(uuid_write), new BleReadResponse() {

            @Override
            public void onResponse(int code, byte[] data) {
            }
        });
    }

    public void connect(final String mac,IBleConnectStatusListener listener) {
        if (mClient == null) return;
        mConnectListener = listener;
        // Disposing the previous timer means rapid calls connect only the last requested address,
        // once 500 ms pass without a newer call.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        // Up to 3 retries with a 5000 ms timeout, for both connecting and service
                        // discovery.
                        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(
                                5000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(5000).build();
                        // Runs on the main thread because of observeOn.
                        if (mConnectListener != null) mConnectListener.onStartConnect();
                        mClient.connect(mac, options, new BleConnectResponse() {
                            @Override
                            public void onResponse(int code, BleGattProfile data) {
                                if (code == 0) { // 连接成功
                                    if (mConnectListener != null) {
                                        if (mConnectListener != null) {
                                            mConnectListener.onConnectSuccess(code, data, mac);
                                        }
                                    }
                                } else {
                                    if (mConnectListener != null) mConnectListener.onConnectFail();
                                }
                            }
                        });
                    }
                });
        // Registered at once, before the delayed connect starts, and again on every call for the
        // same address.
        mClient.registerConnectStatusListener(mac, mBleConnectStatusListener);
    }

    public void scan(IBleScanListener listener) {
        if (mClient == null) return;
        this.mIBleScanListener = listener;
        // Three BLE passes of 3000 ms, one classic pass of 5000 ms, then one BLE pass of 2000 ms,
        // about 16 s in all.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(3000, 3)
                                                           .searchBluetoothClassicDevice(5000)
                                                           .searchBluetoothLeDevice(2000)
                                                           .build();
        if (mSearchResponse != null) {
            // A null response means destroy has run, so the search is not started.
            mClient.search(request, mSearchResponse);
        }
    }
}
