/*
 * Concatenates two byte arrays into a new array holding the first array's bytes followed by the
 * second's; neither input may be null.
 */
package com.alrora.rhpopular.util;

public final class Utils {

    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }
}
