// Stand-in for the PPScale body-composition scale SDK (not served here): readings of a connected scale: live weight while it
// settles, then the locked reading with impedance.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

public interface PPDataChangeListener {
    void monitorProcessData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);

    void monitorLockData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);

    void monitorOverWeight();

    void monitorDataFail(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);
}
