// Stand-in for the PPScale body-composition scale SDK (not served here): the connection to one
// scale handed in through com.peng.ppscale.Simulator; its weighings reach the registered
// PPDataChangeListener on the main looper (live weight, then the locked reading; a weight over
// the scale's 180 kg capacity as over-weight).
package com.peng.ppscale.device.PeripheralIce;

import android.os.Handler;
import android.os.Looper;

import com.peng.ppscale.Simulator;
import com.peng.ppscale.business.ble.listener.PPBleStateInterface;
import com.peng.ppscale.business.ble.listener.PPDataChangeListener;
import com.peng.ppscale.business.ble.listener.PPTorreDeviceModeChangeInterface;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

import java.util.List;

public class PPBlutoothPeripheralIceController {
    private static final double CAPACITY_KG = 180;

    private PPDataChangeListener dataChangeListener;
    private Simulator.Scale scale;
    private final Runnable onChange = this::sendReadings;

    public void registDataChangeListener(PPDataChangeListener listener) {
        dataChangeListener = listener;
    }

    public void startConnect(PPDeviceModel deviceModel, PPBleStateInterface bleStateInterface) {
        post(() -> {
            bleStateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnecting, deviceModel);
            Simulator.Scale found = Simulator.find(deviceModel.deviceMac);
            if (found == null) {
                bleStateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, deviceModel);
                return;
            }
            scale = found;
            scale.connected = true;
            Simulator.listen(onChange);
            bleStateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnected, deviceModel);
            // the scale sends after the app has dealt with the connection
            sendReadings();
        });
    }

    // Switches the scale's heart-rate measurement on (1) or off (0).
    public void controlHeartRate(int state, PPTorreDeviceModeChangeInterface modeChangeInterface) {
        boolean connected = scale != null;
        post(() -> modeChangeInterface.readHeartRateStateCallBack(state, connected ? 1 : 0));
    }

    // The app lets the scale go: no further report.
    public void disConnect() {
        Simulator.unlisten(onChange);
        if (scale != null) {
            scale.connected = false;
            scale = null;
        }
    }

    private void sendReadings() {
        post(() -> {
            Simulator.Scale current = scale;
            if (current == null) {
                return;
            }
            for (List<PPBodyBaseModel> batch : Simulator.take(current)) {
                for (int i = 0; i < batch.size(); i++) {
                    PPBodyBaseModel reading = batch.get(i);
                    if (dataChangeListener == null) {
                        continue;
                    }
                    if (reading.weightKg > CAPACITY_KG) {
                        dataChangeListener.monitorOverWeight();
                    } else if (i < batch.size() - 1) {
                        dataChangeListener.monitorProcessData(reading, current.model);
                    } else {
                        dataChangeListener.monitorLockData(reading, current.model);
                    }
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
