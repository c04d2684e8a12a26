// Stand-in for the smable3 watch SDK (not served here): one SpO2 reading, % (time: seconds since 2000-01-01 local).
package com.valrevia.smable3.entity;

public class BleBloodOxygen {
    public int mTime;
    public int mValue;
}
