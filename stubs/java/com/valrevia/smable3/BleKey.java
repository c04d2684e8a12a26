// Stand-in for the smable3 watch SDK (not served here): what a command to the watch is about.
package com.valrevia.smable3;

public enum BleKey {
    // all the records the watch holds
    DATA_ALL,
    // the binding of the watch to this phone
    IDENTITY
}
