// Stand-in for the PPScale body-composition scale SDK (not served here): answer to a heart-rate switch command.
package com.peng.ppscale.business.ble.listener;

public interface PPTorreDeviceModeChangeInterface {
    // type: the switch asked for (0 off, 1 on); state: 1 when the scale took it
    void readHeartRateStateCallBack(int type, int state);
}
