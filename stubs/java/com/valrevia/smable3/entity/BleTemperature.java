// Stand-in for the smable3 watch SDK (not served here): one body-temperature reading in 0.1 °C (time: seconds since 2000-01-01 local).
package com.valrevia.smable3.entity;

public class BleTemperature {
    public int mTime;
    public int mTemperature;
}
