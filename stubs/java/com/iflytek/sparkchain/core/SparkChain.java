// Stand-in for iFlytek SparkChain (not served here): the SDK, set up once with the app's keys. The
// keys can't be checked with the vendor here: set up means all three are there.
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {
    static final int ERR_INVALID_CONFIG = 18001;

    private static final SparkChain inst = new SparkChain();

    private volatile boolean initialized;

    private SparkChain() {
    }

    public static SparkChain getInst() {
        return inst;
    }

    /** 0 when set up, otherwise an error code. */
    public int init(Context context, SparkChainConfig config) {
        if (context == null || config == null || isEmpty(config.appID) || isEmpty(config.apiKey) || isEmpty(config.apiSecret)) {
            return ERR_INVALID_CONFIG;
        }
        initialized = true;
        return 0;
    }

    boolean isInitialized() {
        return initialized;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
