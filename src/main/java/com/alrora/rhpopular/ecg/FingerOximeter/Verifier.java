package com.alrora.rhpopular.ecg.FingerOximeter;

import com.creative.base.BaseProtocol;

import java.util.List;

/**
 * Finds the whole oximeter packets at the head of the receive queue. A packet is 0xAA 0x55, device
 * type, length, then length bytes: command, payload and a check byte, the low 8 bits of the sum of
 * every byte before it. Bytes that can't start a good packet are dropped so the queue resyncs on
 * the next header; a packet still arriving is left for a later pass.
 */
public class Verifier extends BaseProtocol {
    private static final byte HEAD_1 = (byte) 0xAA;
    private static final byte HEAD_2 = (byte) 0x55;

    @Override
    public int checkIntactCnt(List<Byte> data) {
        // The receive thread appends to the same list; holding its lock keeps the count valid.
        synchronized (data) {
            int count = 0;
            int pos = 0;
            while (data.size() - pos >= 2) {
                if (data.get(pos) != HEAD_1 || data.get(pos + 1) != HEAD_2) {
                    data.remove(pos);
                    continue;
                }
                if (data.size() - pos < 4) {
                    break;
                }
                // length covers at least the command and the check byte
                int length = data.get(pos + 3) & 0xFF;
                if (length < 2) {
                    data.remove(pos);
                    continue;
                }
                if (data.size() - pos < 4 + length) {
                    break;
                }
                if (check(data, pos, 3 + length) != data.get(pos + 3 + length)) {
                    data.remove(pos);
                    continue;
                }
                count++;
                pos += 4 + length;
            }
            return count;
        }
    }

    /** The check byte of the len bytes of data from start. */
    static byte check(List<Byte> data, int start, int len) {
        int sum = 0;
        for (int i = start; i < start + len; i++) {
            sum += data.get(i);
        }
        return (byte) sum;
    }
}
