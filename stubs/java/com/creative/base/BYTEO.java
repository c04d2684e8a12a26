// Stand-in for the creative ECG/oximeter SDK (not served here): byte helpers.
package com.creative.base;

public class BYTEO {
    /** The high nibble, 0..15 (0x2C gives 2). */
    public static int getH4(byte b) {
        return (b >> 4) & 0x0F;
    }

    /** The low nibble, 0..15 (0x2C gives 12). */
    public static int getL4(byte b) {
        return b & 0x0F;
    }
}
