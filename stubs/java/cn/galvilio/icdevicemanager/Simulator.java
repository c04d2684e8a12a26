// Stand-in for the galvilio ICDeviceManager SDK (not served here): the one way a run or a test hands the SDK a device
// and its readings. A registered device is found by scanDevice under its name and MAC, addDevice
// connects it, and its readings reach the app's ICDeviceManagerDelegate on the main looper:
// ICWeightData (weight kg, impedance ohms) for scales, ICKitchenScaleData (value_g = load on the
// plate in grams) for kitchen scales, ICSkipData for the skipping rope (held until a skip session
// is started through the setting manager).
package cn.galvilio.icdevicemanager;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Simulator {
    static final List<SimulatedDevice> devices = new ArrayList<>();

    private Simulator() {
    }

    // Puts a device in range with the readings it will send once connected.
    public static synchronized void register(String name, String mac, ICConstant.ICDeviceType type, Object... readings) {
        SimulatedDevice device = find(mac);
        if (device == null) {
            device = new SimulatedDevice(name, mac, type);
            devices.add(device);
        }
        device.pending.addAll(Arrays.asList(readings));
        ICDeviceManager.shared().deviceAppeared(device);
        ICDeviceManager.shared().flush(device);
    }

    // Hands a registered device further readings; a connected one sends them at once.
    public static synchronized void send(String mac, Object... readings) {
        SimulatedDevice device = find(mac);
        if (device == null) {
            return;
        }
        device.pending.addAll(Arrays.asList(readings));
        ICDeviceManager.shared().flush(device);
    }

    // Takes every device away.
    public static synchronized void clear() {
        devices.clear();
    }

    static synchronized SimulatedDevice find(String mac) {
        for (SimulatedDevice device : devices) {
            if (device.mac.equalsIgnoreCase(String.valueOf(mac))) {
                return device;
            }
        }
        return null;
    }

    static synchronized List<SimulatedDevice> all() {
        return new ArrayList<>(devices);
    }
}
