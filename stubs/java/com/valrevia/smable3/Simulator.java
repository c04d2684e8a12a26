// Stand-in for the smable3 watch SDK (not served here): the one way a run or a test hands the SDK a
// watch and its records. A registered watch is in range of the baseble scanner under its MAC (the
// name is what it reports once bound), BleConnector connects, binds and opens the session, and its
// records (BleActivity, BleHeartRate, BleBloodPressure, BleBloodOxygen, BleSleep, BleTemperature,
// BlePressure, BleBloodGlucose, ...) reach the app's BleHandleCallbacks on the main looper when the
// app reads them (BleKey.DATA_ALL); the watch then drops what it sent.
package com.valrevia.smable3;

import android.bluetooth.BluetoothAdapter;

import com.bestmafen.baseble.scanner.AbsBleScanner;
import com.bestmafen.baseble.scanner.BleDevice;
import com.valrevia.smable3.component.BleCache;
import com.valrevia.smable3.component.BleConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Simulator {

    public static final class Watch {
        public final String name;
        public final String mac;
        public final int id;
        final List<Object> records = new ArrayList<>();

        Watch(String name, String mac, int id) {
            this.name = name;
            this.mac = mac;
            this.id = id;
        }
    }

    private static final List<Watch> watches = new ArrayList<>();

    private Simulator() {
    }

    // Puts a watch in range (at -60 dBm) holding these records. The MAC is upper case, e.g. "AA:BB:CC:DD:EE:01".
    public static synchronized void register(String name, String mac, Object... records) {
        Watch watch = find(mac);
        if (watch == null) {
            watch = new Watch(name, mac, watches.size() + 1);
            watches.add(watch);
            AbsBleScanner.sDevicesAround.add(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), -60));
        }
        watch.records.addAll(Arrays.asList(records));
    }

    // Further records on a registered watch, read by the app's next DATA_ALL.
    public static synchronized void send(String mac, Object... records) {
        Watch watch = find(mac);
        if (watch != null) {
            watch.records.addAll(Arrays.asList(records));
        }
    }

    // Takes every watch away (a connected one is let go, the binding forgotten).
    public static synchronized void clear() {
        watches.clear();
        AbsBleScanner.sDevicesAround.clear();
        BleCache.mDeviceInfo = null;
        BleConnector.setBleDevice(null).connect(false);
    }

    public static synchronized Watch find(String mac) {
        for (Watch watch : watches) {
            if (watch.mac.equalsIgnoreCase(String.valueOf(mac))) {
                return watch;
            }
        }
        return null;
    }

    // Takes the records not read yet.
    public static synchronized List<Object> take(Watch watch) {
        List<Object> out = new ArrayList<>(watch.records);
        watch.records.clear();
        return out;
    }
}
