// Stand-in for the PPScale body-composition scale SDK (not served here): a scale found by the search.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPDeviceModel;

public interface PPSearchDeviceInfoInterface {
    void onSearchDevice(PPDeviceModel deviceModel, String data);
}
