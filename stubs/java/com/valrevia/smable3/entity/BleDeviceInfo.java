// Stand-in for the smable3 watch SDK (not served here): the watch's identity.
package com.valrevia.smable3.entity;

public class BleDeviceInfo {
    public int mId;
    public String mBleName;
    public String mBleAddress;
}
