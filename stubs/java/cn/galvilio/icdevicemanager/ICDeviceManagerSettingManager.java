// Stand-in for the galvilio ICDeviceManager SDK (not served here): commands to a connected
// device; each answers through its callback (may be null) on the main looper.
package cn.galvilio.icdevicemanager;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICDeviceManagerSettingManager {

    public interface ICSettingCallback {
        void onCallBack(ICConstant.ICSettingCallBackCode code);
    }

    private final ICDeviceManager manager;

    ICDeviceManagerSettingManager(ICDeviceManager manager) {
        this.manager = manager;
    }

    // Kitchen scale: the load now on the plate becomes the tare.
    public void deleteTareWeight(ICDevice device, ICSettingCallback callback) {
        ICDeviceManager.post(() -> {
            SimulatedDevice sim = connected(device, callback);
            if (sim == null) {
                return;
            }
            sim.tare = sim.lastLoad == null ? 0 : sim.lastLoad.value_g;
            answer(callback, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
            showLoad(sim);
        });
    }

    // Kitchen scale: changes the unit it shows.
    public void setKitchenScaleUnit(ICDevice device, ICConstant.ICKitchenScaleUnit unit, ICSettingCallback callback) {
        ICDeviceManager.post(() -> {
            SimulatedDevice sim = connected(device, callback);
            if (sim == null) {
                return;
            }
            sim.kitchenUnit = unit;
            answer(callback, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
            if (manager.delegate() != null) {
                manager.delegate().onReceiveKitchenScaleUnitChanged(sim.connected, unit);
            }
            showLoad(sim);
        });
    }

    // Skipping rope: starts a session in a mode, with its seconds (timing) or jumps (count).
    public void startSkipMode(ICDevice device, ICConstant.ICSkipMode mode, int param, ICSettingCallback callback) {
        ICDeviceManager.post(() -> {
            SimulatedDevice sim = connected(device, callback);
            if (sim == null) {
                return;
            }
            sim.skipping = true;
            sim.skipMode = mode;
            sim.skipSetting = param;
            sim.lastSkip = null;
            answer(callback, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
            manager.flush(sim);
        });
    }

    // Skipping rope: ends the session; the rope then sends its last report as final.
    public void stopSkip(ICDevice device, ICSettingCallback callback) {
        ICDeviceManager.post(() -> {
            SimulatedDevice sim = connected(device, callback);
            if (sim == null) {
                return;
            }
            boolean wasSkipping = sim.skipping;
            sim.skipping = false;
            answer(callback, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess);
            ICSkipData last = sim.lastSkip;
            if (wasSkipping && last != null && manager.delegate() != null) {
                last.isStabilized = true;
                manager.delegate().onReceiveSkipData(sim.connected, last);
            }
        });
    }

    private SimulatedDevice connected(ICDevice device, ICSettingCallback callback) {
        SimulatedDevice sim = device == null ? null : Simulator.find(device.getMacAddr());
        if (sim == null || sim.connected == null) {
            answer(callback, ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeDeviceNotConnected);
            return null;
        }
        return sim;
    }

    private void showLoad(SimulatedDevice sim) {
        if (sim.lastLoad != null && manager.delegate() != null) {
            manager.delegate().onReceiveKitchenScaleData(sim.connected, sim.kitchenReading(sim.lastLoad));
        }
    }

    private static void answer(ICSettingCallback callback, ICConstant.ICSettingCallBackCode code) {
        if (callback != null) {
            callback.onCallBack(code);
        }
    }
}
