// Stand-in for the PPScale body-composition scale SDK (not served here): the one way a run or a
// test hands the SDK a scale and its readings. A registered scale (8-electrode, 0.01 kg) is found
// by PPSearchManager under its name and MAC, PPBlutoothPeripheralIceController.startConnect
// connects it, and its readings reach the registered PPDataChangeListener on the main looper:
// each reading as live weight, the last one of a batch as the locked reading.
package com.peng.ppscale;

import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Simulator {

    public static final class Scale {
        public final PPDeviceModel model;
        final List<List<PPBodyBaseModel>> batches = new ArrayList<>();
        public boolean connected;

        Scale(PPDeviceModel model) {
            this.model = model;
        }
    }

    private static final List<Scale> scales = new ArrayList<>();
    private static final List<Runnable> listeners = new ArrayList<>();

    private Simulator() {
    }

    // Puts a scale in range with one weighing it sends once connected; returns its model.
    public static synchronized PPDeviceModel register(String name, String mac, PPBodyBaseModel... readings) {
        Scale scale = find(mac);
        if (scale == null) {
            scale = new Scale(new PPDeviceModel(name, mac));
            scales.add(scale);
        }
        if (readings.length > 0) {
            scale.batches.add(new ArrayList<>(Arrays.asList(readings)));
        }
        changed();
        return scale.model;
    }

    // A further weighing on a registered scale; a connected one sends it at once.
    public static synchronized void send(String mac, PPBodyBaseModel... readings) {
        Scale scale = find(mac);
        if (scale != null) {
            register(scale.model.deviceName, mac, readings);
        }
    }

    // Takes every scale away.
    public static synchronized void clear() {
        scales.clear();
    }

    public static synchronized Scale find(String mac) {
        for (Scale scale : scales) {
            if (scale.model.deviceMac.equalsIgnoreCase(String.valueOf(mac))) {
                return scale;
            }
        }
        return null;
    }

    public static synchronized List<Scale> all() {
        return new ArrayList<>(scales);
    }

    // The search and the connection hear of new scales and readings.
    public static synchronized void listen(Runnable listener) {
        listeners.add(listener);
    }

    public static synchronized void unlisten(Runnable listener) {
        listeners.remove(listener);
    }

    private static void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    // Takes the weighings not sent yet.
    public static synchronized List<List<PPBodyBaseModel>> take(Scale scale) {
        List<List<PPBodyBaseModel>> out = new ArrayList<>(scale.batches);
        scale.batches.clear();
        return out;
    }
}
