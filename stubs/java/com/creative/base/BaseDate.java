// Stand-in for the creative ECG/oximeter SDK (not served here): the data types the devices report.
package com.creative.base;

import java.util.ArrayList;
import java.util.List;

public class BaseDate {
    /** Set once the device has answered a version query. */
    public static volatile boolean isReadVer = false;

    /** One wave sample: its value and a flag (a beat mark). */
    public static class Wave {
        public int data;
        public int flag;
    }

    /** A run of ECG wave samples. */
    public static class ECGData {
        public List<Wave> data = new ArrayList<>();
    }
}
