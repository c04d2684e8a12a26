// Stand-in for the creative ECG/oximeter SDK (not served here): builds the packets a creative device sends, for a
// run or a test to hand to the app's BLE link (under Robolectric: the GATT callback's
// onCharacteristicChanged on the read characteristic). Packet layout:
//   0xAA 0x55, type, len, cmd, payload..., check
// len counts cmd + payload + check; check is the low 8 bits of the sum of every byte before it.
// The oximeter packets are read by the app's own ecg.FingerOximeter.AnalyseData (type 0x0F); the
// ECG recorder packets by com.creative.ecg.ECG (see there).
package com.creative.base;

import java.nio.charset.StandardCharsets;

public final class Simulator {
    private static final int ECG_TYPE = 0x80;

    private Simulator() {
    }

    /** One packet: type, cmd and payload bytes (each taken as its low 8 bits; at most 253). */
    public static byte[] frame(int type, int cmd, int... payload) {
        if (payload.length > 253) {
            throw new IllegalArgumentException("payload too long for one packet: " + payload.length);
        }
        byte[] b = new byte[payload.length + 6];
        b[0] = (byte) 0xAA;
        b[1] = (byte) 0x55;
        b[2] = (byte) type;
        b[3] = (byte) (payload.length + 2);
        b[4] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            b[5 + i] = (byte) payload[i];
        }
        int sum = 0;
        for (int i = 0; i < b.length - 1; i++) {
            sum += b[i];
        }
        b[b.length - 1] = (byte) sum;
        return b;
    }

    /** ECG: samples while the recorder settles (values 0..4095, baseline 2048; at most 125). */
    public static byte[] ecgPrepare(boolean leadOff, int gain, int... samples) {
        return frame(ECG_TYPE, 0x01, concat(new int[]{leadOff ? 1 : 0, gain}, samples));
    }

    /** ECG: live samples of the measurement (at most 124). */
    public static byte[] ecgMeasure(boolean leadOff, int mode, int hr, int power, int gain, int... samples) {
        return frame(ECG_TYPE, 0x02, concat(new int[]{leadOff ? 1 : 0, mode, hr, power, gain}, samples));
    }

    /** ECG: the end of the measurement, with its time ("yyyy-MM-dd HH:mm:ss"). */
    public static byte[] ecgResult(int mode, int result, int hr, String time) {
        byte[] t = time.getBytes(StandardCharsets.US_ASCII);
        int[] p = new int[3 + t.length];
        p[0] = mode;
        p[1] = result;
        p[2] = hr;
        for (int i = 0; i < t.length; i++) {
            p[3 + i] = t[i];
        }
        return frame(ECG_TYPE, 0x03, p);
    }

    private static int[] concat(int[] head, int[] samples) {
        int[] p = new int[head.length + samples.length * 2];
        System.arraycopy(head, 0, p, 0, head.length);
        for (int i = 0; i < samples.length; i++) {
            p[head.length + 2 * i] = samples[i] & 0xFF;
            p[head.length + 2 * i + 1] = (samples[i] >> 8) & 0x0F;
        }
        return p;
    }
}
