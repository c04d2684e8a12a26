package com.alrora.rhpopular.util;

/**
 * GATT UUIDs of the meters on service 0x1000 (the integrated machine and the cuffs that share its
 * protocol): notifications come on 0x1002, commands go to 0x1001.
 */
public class Contast {
    public static final String GATT_SERVICE_PRIMARY = "00001000-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_READABLE = "00001002-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITEABLE = "00001001-0000-1000-8000-00805f9b34fb";
}
