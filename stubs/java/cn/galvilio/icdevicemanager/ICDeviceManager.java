// Stand-in for the galvilio ICDeviceManager SDK (not served here): scans, connects and reads the
// devices handed in through Simulator, and reports to the app's delegate on the main looper.
package cn.galvilio.icdevicemanager;

import android.os.Handler;
import android.os.Looper;

import cn.galvilio.icdevicemanager.callback.ICAddDeviceCallBack;
import cn.galvilio.icdevicemanager.callback.ICRemoveDeviceCallBack;
import cn.galvilio.icdevicemanager.callback.ICScanDeviceDelegate;
import cn.galvilio.icdevicemanager.manager.algorithms.ICBodyFatAlgorithmsImpl;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.model.other.ICDeviceManagerConfig;

import java.util.ArrayList;
import java.util.List;

public class ICDeviceManager {
    private static ICDeviceManager instance;

    private ICDeviceManagerDelegate delegate;
    private ICScanDeviceDelegate scanDelegate;
    private ICUserInfo userInfo;
    private final ICDeviceManagerSettingManager settingManager = new ICDeviceManagerSettingManager(this);

    public static synchronized ICDeviceManager shared() {
        if (instance == null) {
            instance = new ICDeviceManager();
        }
        return instance;
    }

    public void initMgrWithConfig(ICDeviceManagerConfig config) {
        boolean ok = config != null && config.getContext() != null;
        post(() -> {
            if (delegate != null) {
                delegate.onInitFinish(ok);
            }
        });
    }

    public void setDelegate(ICDeviceManagerDelegate delegate) {
        this.delegate = delegate;
    }

    public ICDeviceManagerSettingManager getSettingManager() {
        return settingManager;
    }

    public void updateUserInfo(ICUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    // Reports every device in range, and those that come later, until stopScan.
    public void scanDevice(ICScanDeviceDelegate delegate) {
        scanDelegate = delegate;
        for (SimulatedDevice device : Simulator.all()) {
            deviceAppeared(device);
        }
    }

    public void stopScan() {
        scanDelegate = null;
    }

    public void addDevice(ICDevice device, ICAddDeviceCallBack callBack) {
        SimulatedDevice sim = Simulator.find(device.getMacAddr());
        post(() -> {
            if (callBack != null) {
                callBack.onCallBack(device, sim != null);
            }
            if (sim == null) {
                return;
            }
            sim.connected = device;
            if (delegate != null) {
                delegate.onDeviceConnectionChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected);
            }
            // the device sends after the app has dealt with the connection (profile, tare)
            flush(sim);
        });
    }

    // The app lets the device go: it is disconnected without a further report.
    public void removeDevice(ICDevice device, ICRemoveDeviceCallBack callBack) {
        SimulatedDevice sim = Simulator.find(device.getMacAddr());
        post(() -> {
            if (sim != null && sim.connected != null) {
                sim.connected = null;
                sim.skipping = false;
            }
            if (callBack != null) {
                callBack.onCallBack(device, true);
            }
        });
    }

    // A connected device no longer advertises.
    void deviceAppeared(SimulatedDevice device) {
        ICScanDeviceDelegate scan = scanDelegate;
        if (scan == null || device.connected != null) {
            return;
        }
        ICScanDeviceInfo info = new ICScanDeviceInfo();
        info.name = device.name;
        info.macAddr = device.mac;
        info.type = device.type;
        post(() -> {
            // a scan stopped or replaced in the meantime reports no more
            if (scanDelegate == scan) {
                scan.onScanResult(info);
            }
        });
    }

    // Sends what the device holds, once it is connected.
    void flush(SimulatedDevice device) {
        post(() -> {
            if (device.connected == null) {
                return;
            }
            List<Object> readings = new ArrayList<>();
            for (Object reading : new ArrayList<>(device.pending)) {
                // the rope reports only during a session
                if (reading instanceof ICSkipData && !device.skipping) {
                    continue;
                }
                device.pending.remove(reading);
                readings.add(reading);
            }
            for (int i = 0; i < readings.size(); i++) {
                send(device, readings.get(i), i == readings.size() - 1);
            }
        });
    }

    private void send(SimulatedDevice device, Object reading, boolean last) {
        ICDevice icDevice = device.connected;
        if (reading instanceof ICWeightData) {
            ICWeightData data = (ICWeightData) reading;
            // a settled reading with impedance gets its body composition from a full user profile
            if (data.isStabilized && data.imp > 0 && userInfo != null && userInfo.height != null && userInfo.age != null) {
                ICBodyFatAlgorithmsImpl.shared().reCalcBodyFatWithWeightData(data, userInfo);
            }
            if (delegate == null) {
                return;
            }
            delegate.onReceiveWeightData(icDevice, data);
            delegate.onReceiveMeasureStepData(icDevice, ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData, data);
            if (last) {
                delegate.onReceiveMeasureStepData(icDevice, ICConstant.ICMeasureStep.ICMeasureStepMeasureOver, data);
            }
        } else if (reading instanceof ICKitchenScaleData) {
            device.lastLoad = (ICKitchenScaleData) reading;
            if (delegate != null) {
                delegate.onReceiveKitchenScaleData(icDevice, device.kitchenReading(device.lastLoad));
            }
        } else if (reading instanceof ICSkipData) {
            ICSkipData data = (ICSkipData) reading;
            data.mode = device.skipMode;
            data.setting = device.skipSetting;
            device.lastSkip = data;
            // the final report ends the session
            if (data.isStabilized) {
                device.skipping = false;
            }
            if (delegate != null) {
                delegate.onReceiveSkipData(icDevice, data);
            }
        }
    }

    ICDeviceManagerDelegate delegate() {
        return delegate;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
