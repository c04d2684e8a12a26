// Stand-in for the PPScale body-composition scale SDK (not served here): search and connection states, reported on the main looper.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPDeviceModel;

public abstract class PPBleStateInterface {

    public void monitorBluetoothWorkState(PPBleWorkState state, PPDeviceModel deviceModel) {
    }

    public void monitorBluetoothSwitchState(PPBleSwitchState state) {
    }
}
