// Stand-in for the smable3 watch SDK (not served here): one heart-rate reading (time: seconds since 2000-01-01 local).
package com.valrevia.smable3.entity;

public class BleHeartRate {
    public int mTime;
    public int mBpm;
}
