// Stand-in for the smable3 watch SDK (not served here): one blood-pressure reading, mmHg (time: seconds since 2000-01-01 local).
package com.valrevia.smable3.entity;

public class BleBloodPressure {
    public int mTime;
    public int mSystolic;
    public int mDiastolic;
}
