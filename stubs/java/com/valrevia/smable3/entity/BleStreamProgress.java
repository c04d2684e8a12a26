// Stand-in for the smable3 watch SDK (not served here): progress of a file sent to the watch (status 0 = ok).
package com.valrevia.smable3.entity;

public class BleStreamProgress {
    public int mStatus;
    public int mErrorCode;
    public int mTotal;
    public int mCompleted;
}
