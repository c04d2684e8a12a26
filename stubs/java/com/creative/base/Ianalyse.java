// Stand-in for the creative ECG/oximeter SDK (not served here): takes the complete packets off the receive queue and
// decodes them.
package com.creative.base;

public interface Ianalyse {
    void analyse() throws Exception;
}
