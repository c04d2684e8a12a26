// Stand-in for heaton Android-BLE 3.x (not served here): the simulated devices its Ble talks to,
// playing the device's side so the app's own parsers run on the bytes a run or a test hands in.
//
//   Simulator.register("iGate", "AA:BB:CC:DD:EE:04", packet1, packet2);
//
// A scan then finds the device under that name and MAC (rssi -50), a connect to it succeeds, and
// once the app starts notify the packets are delivered, in order, through the BleNotiftCallback
// the app registered (as the value of the notify characteristic set in Ble.options()), on the main
// looper. Simulator.send(mac, ...) makes the device send more packets later (queued until notify
// is on). Simulator.disconnect(mac) drops the link as a device switched off would. The phone's
// Bluetooth is the real adapter (under Robolectric: BluetoothAdapter.enable()).
package cn.com.heaton.blelibrary.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Simulator {
    static final int RSSI = -50;

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();

    private Simulator() {
    }

    /** Adds (or replaces) a device that advertises under name and mac and will send packets. */
    public static synchronized void register(String name, String mac, byte[]... packets) {
        Device device = new Device(name, mac);
        for (byte[] packet : packets) {
            device.pending.add(packet.clone());
        }
        DEVICES.put(key(mac), device);
    }

    /** The device sends packets now, or as soon as the app starts notify. */
    public static synchronized void send(String mac, byte[]... packets) {
        Device device = DEVICES.get(key(mac));
        if (device == null) {
            throw new IllegalArgumentException("no simulated device " + mac);
        }
        for (byte[] packet : packets) {
            device.pending.add(packet.clone());
        }
        flush(device);
    }

    /** The device drops the link (switched off, out of range). */
    public static synchronized void disconnect(String mac) {
        Device device = DEVICES.get(key(mac));
        if (device != null && device.owner != null) {
            Ble<?> ble = device.owner;
            device.owner = null;
            device.notifying = false;
            ble.linkDropped(device.mac);
        }
    }

    /** Forgets every simulated device. */
    public static synchronized void reset() {
        DEVICES.clear();
    }

    static synchronized List<Device> devices() {
        return new ArrayList<>(DEVICES.values());
    }

    static synchronized Device find(String mac) {
        return mac == null ? null : DEVICES.get(key(mac));
    }

    /** Hands what the device has queued to the Ble connected to it, once notify is on. */
    static synchronized void flush(Device device) {
        if (device.owner == null || !device.notifying) {
            return;
        }
        Ble<?> ble = device.owner;
        while (!device.pending.isEmpty()) {
            byte[] packet = device.pending.poll();
            main().post(() -> ble.deliver(device.mac, packet));
        }
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.ROOT);
    }

    static final class Device {
        final String name;
        final String mac;
        final ArrayDeque<byte[]> pending = new ArrayDeque<>();
        /** The Ble connected to this device, or null. */
        Ble<?> owner;
        boolean notifying;

        Device(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }
    }
}
