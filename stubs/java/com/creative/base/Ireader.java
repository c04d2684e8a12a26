// Stand-in for the creative ECG/oximeter SDK (not served here): where the SDK reads the device's bytes from (the
// app's link to the device implements it).
package com.creative.base;

import java.io.IOException;

public interface Ireader {
    /** Copies up to buffer.length received bytes into buffer and returns how many. */
    int read(byte[] buffer) throws IOException;

    /** How many received bytes are waiting. */
    int available() throws IOException;

    /** Drops the received bytes not read yet. */
    void clean();
}
