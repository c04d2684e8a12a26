// Stand-in for the smable3 watch SDK (not served here): activity totals of the day (time: seconds since 2000-01-01
// local; calorie in 1/10000 kcal and distance in 1/10000 m, the app divides by 10000).
package com.valrevia.smable3.entity;

public class BleActivity {
    public int mTime;
    public int mStep;
    public int mCalorie;
    public int mDistance;
}
