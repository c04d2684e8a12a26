// Stand-in for the smable3 watch SDK (not served here): the connection and session with one watch
// handed in through com.valrevia.smable3.Simulator. connect -> onDeviceConnected; a watch not bound
// yet is bound (onIdentityCreate) and logged in (onSessionStateChange(true)); commands are then
// answered on the main looper.
package com.valrevia.smable3.component;

import android.os.Handler;
import android.os.Looper;

import com.bestmafen.baseble.scanner.BleDevice;
import com.valrevia.smable3.BleKey;
import com.valrevia.smable3.BleKeyFlag;
import com.valrevia.smable3.Simulator;
import com.valrevia.smable3.entity.BleActivity;
import com.valrevia.smable3.entity.BleBloodGlucose;
import com.valrevia.smable3.entity.BleBloodOxygen;
import com.valrevia.smable3.entity.BleBloodPressure;
import com.valrevia.smable3.entity.BleDeviceInfo;
import com.valrevia.smable3.entity.BleHeartRate;
import com.valrevia.smable3.entity.BleHrv;
import com.valrevia.smable3.entity.BleLocation;
import com.valrevia.smable3.entity.BlePressure;
import com.valrevia.smable3.entity.BleSleep;
import com.valrevia.smable3.entity.BleTemperature;
import com.valrevia.smable3.entity.BleWorkout;
import com.valrevia.smable3.entity.BleWorkout2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleConnector {
    private static final BleConnector INSTANCE = new BleConnector();
    private static final List<BleHandleCallback> sCallbacks = new CopyOnWriteArrayList<>();
    private static BleDevice sBleDevice;
    // the connected watch, and whether its session is open
    private static Simulator.Watch sWatch;
    private static boolean sSession;

    public static boolean isAvailable() {
        return sWatch != null && sSession;
    }

    public static BleConnector setBleDevice(BleDevice device) {
        sBleDevice = device;
        return INSTANCE;
    }

    // Connects (true) to the device set, or lets the watch go (false).
    public void connect(boolean connect) {
        if (!connect) {
            post(BleConnector::close);
            return;
        }
        BleDevice device = sBleDevice;
        post(() -> {
            Simulator.Watch watch = device == null ? null : Simulator.find(device.mBluetoothDevice.getAddress());
            if (watch == null) {
                return;
            }
            sWatch = watch;
            for (BleHandleCallback callback : sCallbacks) {
                callback.onDeviceConnected(device.mBluetoothDevice);
            }
            BleDeviceInfo bound = BleCache.mDeviceInfo;
            if (bound == null || !watch.mac.equalsIgnoreCase(bound.mBleAddress)) {
                BleDeviceInfo info = new BleDeviceInfo();
                info.mId = watch.id;
                info.mBleName = watch.name;
                info.mBleAddress = watch.mac;
                BleCache.mDeviceInfo = info;
                for (BleHandleCallback callback : sCallbacks) {
                    callback.onIdentityCreate(true, info);
                }
            }
            login(BleCache.mDeviceInfo.mId);
        });
    }

    // Classic Bluetooth (calls, music) is not part of the simulated watch: nothing to connect.
    public static void connectClassic() {
    }

    // Opens the session with the bound watch of this id.
    public static void login(int id) {
        post(() -> {
            if (sWatch == null || sWatch.id != id || sSession) {
                return;
            }
            sSession = true;
            for (BleHandleCallback callback : sCallbacks) {
                callback.onSessionStateChange(true);
            }
        });
    }

    public static void addHandleCallback(BleHandleCallback callback) {
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void removeHandleCallback(BleHandleCallback callback) {
        sCallbacks.remove(callback);
    }

    // DATA_ALL + READ: the watch sends its records, each kind to its callback.
    // IDENTITY + DELETE: the watch is unbound, the session closes and the watch is let go.
    public static boolean sendData(BleKey bleKey, BleKeyFlag bleKeyFlag) {
        if (!isAvailable()) {
            return false;
        }
        Simulator.Watch watch = sWatch;
        post(() -> {
            if (bleKey == BleKey.DATA_ALL && bleKeyFlag == BleKeyFlag.READ) {
                Map<Class<?>, List<Object>> kinds = new LinkedHashMap<>();
                for (Object record : Simulator.take(watch)) {
                    kinds.computeIfAbsent(record.getClass(), k -> new ArrayList<>()).add(record);
                }
                for (Map.Entry<Class<?>, List<Object>> kind : kinds.entrySet()) {
                    for (BleHandleCallback callback : sCallbacks) {
                        deliver(callback, kind.getKey(), kind.getValue());
                    }
                }
            } else if (bleKey == BleKey.IDENTITY && bleKeyFlag == BleKeyFlag.DELETE) {
                BleCache.mDeviceInfo = null;
                for (BleHandleCallback callback : sCallbacks) {
                    callback.onIdentityDelete(true);
                }
                close();
            }
        });
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void deliver(BleHandleCallback callback, Class<?> kind, List<?> records) {
        if (kind == BleActivity.class) {
            callback.onReadActivity((List<BleActivity>) records);
        } else if (kind == BleHeartRate.class) {
            callback.onReadHeartRate((List<BleHeartRate>) records);
        } else if (kind == BleHrv.class) {
            callback.onReadBleHrv((List<BleHrv>) records);
        } else if (kind == BleLocation.class) {
            callback.onReadLocation((List<BleLocation>) records);
        } else if (kind == BleBloodPressure.class) {
            callback.onReadBloodPressure((List<BleBloodPressure>) records);
        } else if (kind == BleBloodOxygen.class) {
            callback.onReadBloodOxygen((List<BleBloodOxygen>) records);
        } else if (kind == BleWorkout.class) {
            callback.onReadWorkout((List<BleWorkout>) records);
        } else if (kind == BleWorkout2.class) {
            callback.onReadWorkout2((List<BleWorkout2>) records);
        } else if (kind == BleSleep.class) {
            callback.onReadSleep((List<BleSleep>) records);
        } else if (kind == BleTemperature.class) {
            callback.onReadTemperature((List<BleTemperature>) records);
        } else if (kind == BlePressure.class) {
            callback.onReadPressure((List<BlePressure>) records);
        } else if (kind == BleBloodGlucose.class) {
            callback.onReadBloodGlucose((List<BleBloodGlucose>) records);
        }
    }

    // The session closes and the watch is let go.
    private static void close() {
        boolean wasOpen = sSession;
        sSession = false;
        sWatch = null;
        if (wasOpen) {
            for (BleHandleCallback callback : sCallbacks) {
                callback.onSessionStateChange(false);
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
