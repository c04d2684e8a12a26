// Stand-in for the creative ECG/oximeter SDK (not served here): where the SDK sends its commands to the device (the
// app's link to the device implements it).
package com.creative.base;

public interface Isender {
    void send(byte[] data);
}
