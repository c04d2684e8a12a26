// Stand-in for the PPScale body-composition scale SDK (not served here): a scale found by the search.
package com.peng.ppscale.vo;

public class PPDeviceModel {
    public String deviceName;
    public String deviceMac;
    public PPScaleDefine.PPDeviceAccuracyType deviceAccuracyType = PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005;
    public PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8;

    public PPDeviceModel(String deviceName, String deviceMac) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
    }
}
