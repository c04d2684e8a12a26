// Stand-in for the PPScale body-composition scale SDK (not served here): searches for the scales
// in range (those handed in through com.peng.ppscale.Simulator), reporting each once per search
// on the main looper until stopped or timed out.
package com.peng.ppscale.search;

import android.os.Handler;
import android.os.Looper;

import com.peng.ppscale.Simulator;
import com.peng.ppscale.business.ble.listener.PPBleStateInterface;
import com.peng.ppscale.business.ble.listener.PPSearchDeviceInfoInterface;
import com.peng.ppscale.business.state.PPBleWorkState;

import java.util.HashSet;
import java.util.Set;

public class PPSearchManager {
    private boolean searching;
    private PPSearchDeviceInfoInterface deviceInfoInterface;
    private PPBleStateInterface bleStateInterface;
    private Handler handler;
    private final Set<String> reported = new HashSet<>();
    private final Runnable onChange = this::report;
    private final Runnable timeOut = () -> {
        stopSearch();
        if (bleStateInterface != null) {
            bleStateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkSearchTimeOut, null);
        }
    };

    // Searches for timeOutMs milliseconds; a running search is replaced.
    public void startSearchDeviceList(int timeOutMs, PPSearchDeviceInfoInterface deviceInfoInterface, PPBleStateInterface bleStateInterface) {
        stopSearch();
        this.deviceInfoInterface = deviceInfoInterface;
        this.bleStateInterface = bleStateInterface;
        searching = true;
        reported.clear();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeOut, timeOutMs);
        Simulator.listen(onChange);
        report();
    }

    public boolean isSearching() {
        return searching;
    }

    public void stopSearch() {
        searching = false;
        Simulator.unlisten(onChange);
        if (handler != null) {
            handler.removeCallbacks(timeOut);
        }
    }

    // A connected scale no longer advertises.
    private void report() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Simulator.Scale scale : Simulator.all()) {
                if (!searching) {
                    return;
                }
                if (!scale.connected && reported.add(scale.model.deviceMac)) {
                    deviceInfoInterface.onSearchDevice(scale.model, "");
                }
            }
        });
    }
}
