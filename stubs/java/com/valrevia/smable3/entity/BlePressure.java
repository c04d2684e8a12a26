// Stand-in for the smable3 watch SDK (not served here): one stress (pressure) reading (time: seconds since 2000-01-01 local).
package com.valrevia.smable3.entity;

public class BlePressure {
    public int mTime;
    public int mValue;
}
