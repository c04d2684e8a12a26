// Stand-in for the creative ECG/oximeter SDK (not served here): a device protocol's packet check.
package com.creative.base;

import java.util.List;

public abstract class BaseProtocol {
    /**
     * How many complete packets lie, one after the other, at the head of data (bytes that can't
     * start a packet may be dropped from it). Partial packets are left for a later call.
     */
    public abstract int checkIntactCnt(List<Byte> data);
}
