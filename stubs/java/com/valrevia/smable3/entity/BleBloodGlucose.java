// Stand-in for the smable3 watch SDK (not served here): one blood-glucose reading in 0.1 mmol/L (time: seconds since 2000-01-01 local).
package com.valrevia.smable3.entity;

public class BleBloodGlucose {
    public int mTime;
    public int mValue;
}
