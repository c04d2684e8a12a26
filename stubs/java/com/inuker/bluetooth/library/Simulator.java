// Stand-in for inuker BluetoothKit (not served here): the simulated devices its BluetoothClient talks
// to, playing the device's side so the app's own parsers run on the bytes a run or a test hands in.
//
//   Simulator.register("Bioland-BPM", "AA:BB:CC:DD:EE:01", packet1, packet2);
//
// A search then finds the device under that name and MAC (rssi -50) on each BLE pass, a connect to
// it succeeds, and once the app switches on notify/indicate on any of its characteristics the
// packets are delivered, in order, through the BleNotifyResponse the app registered, on the main
// looper. Simulator.send(mac, ...) makes the device send more packets later (to the characteristics
// notified then, or queued until one is). The app's writes are kept: Simulator.writes(mac).
// Simulator.disconnect(mac) drops the link as a device switched off would. The phone's Bluetooth is
// the real adapter (under Robolectric: BluetoothAdapter.enable(), or the app's openBluetooth()).
package com.inuker.bluetooth.library;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

public final class Simulator {
    static final int RSSI = -50;

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();
    /** Every client made, so a device dropping its link can tell their status listeners. */
    static final Set<BluetoothClient> CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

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

    /** The device sends packets now, or as soon as the app switches notify on. */
    public static synchronized void send(String mac, byte[]... packets) {
        Device device = DEVICES.get(key(mac));
        if (device == null) {
            throw new IllegalArgumentException("no simulated device " + mac);
        }
        for (byte[] packet : packets) {
            if (device.subscriptions.isEmpty()) {
                device.pending.add(packet.clone());
            } else {
                for (Subscription s : new ArrayList<>(device.subscriptions)) {
                    deliver(device, s, packet.clone());
                }
            }
        }
    }

    /** What the app wrote to the device, oldest first. */
    public static synchronized List<byte[]> writes(String mac) {
        Device device = DEVICES.get(key(mac));
        List<byte[]> list = new ArrayList<>();
        if (device != null) {
            for (byte[] w : device.writes) {
                list.add(w.clone());
            }
        }
        return list;
    }

    /** The device drops the link (switched off, out of range). */
    public static synchronized void disconnect(String mac) {
        Device device = DEVICES.get(key(mac));
        if (device != null && device.connected) {
            device.drop();
            for (BluetoothClient client : new ArrayList<>(CLIENTS)) {
                client.linkDropped(device.mac);
            }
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

    /** Switches notify on for s and hands it what the device queued so far. */
    static synchronized void subscribe(Device device, Subscription s) {
        device.subscriptions.add(s);
        main().post(() -> s.response.onResponse(0));
        while (!device.pending.isEmpty()) {
            deliver(device, s, device.pending.poll());
        }
    }

    private static void deliver(Device device, Subscription s, byte[] packet) {
        main().post(() -> {
            // Packets still on their way when notify is switched off are not delivered.
            if (device.subscriptions.contains(s)) {
                s.response.onNotify(s.service, s.character, packet);
            }
        });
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
        final List<byte[]> writes = new ArrayList<>();
        final List<Subscription> subscriptions = new ArrayList<>();
        boolean connected;

        Device(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }

        void drop() {
            connected = false;
            subscriptions.clear();
        }
    }

    static final class Subscription {
        final BluetoothClient client;
        final UUID service;
        final UUID character;
        final BleNotifyResponse response;

        Subscription(BluetoothClient client, UUID service, UUID character, BleNotifyResponse response) {
            this.client = client;
            this.service = service;
            this.character = character;
            this.response = response;
        }

        boolean matches(BluetoothClient c, UUID service, UUID character) {
            return client == c && this.service.equals(service) && this.character.equals(character);
        }
    }
}
