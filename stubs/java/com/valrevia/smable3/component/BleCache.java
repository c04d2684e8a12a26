// Stand-in for the smable3 watch SDK (not served here): what the SDK keeps of the bound watch.
package com.valrevia.smable3.component;

import com.valrevia.smable3.entity.BleDeviceInfo;

public class BleCache {
    // the bound watch, null when none
    public static BleDeviceInfo mDeviceInfo;
    // where the watch's AGPS file is fetched from
    public static String mAGpsFileUrl = "";
}
