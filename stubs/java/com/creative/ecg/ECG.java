// Stand-in for the creative ECG/oximeter SDK (not served here): the ECG recorder's protocol on the phone. Start()
// runs a receive thread (the reader's bytes onto Receive.originalData) and an analyse thread that
// takes whole packets off that queue and reports them to the callback, on the analyse thread.
//
// Packets (built by com.creative.base.Simulator for a run or a test):
//   0xAA 0x55, type, len, cmd, payload..., check
//   len counts cmd + payload + check; check is the low 8 bits of the sum of every byte before it.
//   cmd 0x01 prepare:  status, gain, samples...             -> OnGetRealTimePrepare
//   cmd 0x02 measure:  status, mode, hr, power, gain, samples... -> OnGetRealTimeMeasure
//   cmd 0x03 result:   mode, result, hr, time (ASCII)       -> OnGetRealTimeResult
//   status bit 0 = lead off. A sample is 2 bytes, low byte first: bits 0-11 the value (baseline
//   2048), bit 15 the beat flag. The type byte is not looked at; packets that fail the check are
//   dropped. The simulated recorder streams on its own: nothing is sent to it.
package com.creative.ecg;

import com.creative.base.BaseDate;
import com.creative.base.BaseProtocol;
import com.creative.base.BaseThread;
import com.creative.base.Ianalyse;
import com.creative.base.Ireader;
import com.creative.base.Isender;
import com.creative.base.Receive;

import java.util.List;

public class ECG {
    static final int CMD_PREPARE = 0x01;
    static final int CMD_MEASURE = 0x02;
    static final int CMD_RESULT = 0x03;

    private final Ireader reader;
    private final IECGCallBack callBack;
    private Receive recvTh;
    private Analyse analyseTh;

    public ECG(Ireader reader, Isender sender, IECGCallBack callBack) {
        this.reader = reader;
        this.callBack = callBack;
    }

    public void Start() {
        Stop();
        recvTh = new Receive(reader, callBack);
        recvTh.setName("ecg receive");
        recvTh.start();
        analyseTh = new Analyse();
        analyseTh.setName("ecg analyse");
        analyseTh.start();
    }

    public void Stop() {
        if (analyseTh != null) {
            analyseTh.Stop();
            analyseTh = null;
        }
        if (recvTh != null) {
            recvTh.Stop();
            recvTh = null;
        }
    }

    /** Counts the whole packets at the head of the queue, dropping bytes that don't start one. */
    static class Protocol extends BaseProtocol {
        @Override
        public int checkIntactCnt(List<Byte> data) {
            synchronized (data) {
                int count = 0;
                int pos = 0;
                while (data.size() - pos >= 2) {
                    if (data.get(pos) != (byte) 0xAA || data.get(pos + 1) != (byte) 0x55) {
                        data.remove(pos);
                        continue;
                    }
                    if (data.size() - pos < 4) {
                        break;
                    }
                    int len = data.get(pos + 3) & 0xFF;
                    if (len < 2) {
                        data.remove(pos);
                        continue;
                    }
                    if (data.size() - pos < 4 + len) {
                        break;
                    }
                    int sum = 0;
                    for (int i = pos; i < pos + 3 + len; i++) {
                        sum += data.get(i);
                    }
                    if ((byte) sum != data.get(pos + 3 + len)) {
                        data.remove(pos);
                        continue;
                    }
                    count++;
                    pos += 4 + len;
                }
                return count;
            }
        }
    }

    private class Analyse extends BaseThread implements Ianalyse {
        private final BaseProtocol protocol = new Protocol();

        @Override
        public void run() {
            super.run();
            try {
                while (!stop) {
                    synchronized (this) {
                        while (pause && !stop) {
                            wait();
                        }
                    }
                    if (Receive.originalData.size() > 0) {
                        analyse();
                    }
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void analyse() throws Exception {
            int count = protocol.checkIntactCnt(Receive.originalData);
            for (int i = 0; i < count && !stop; i++) {
                List<Byte> q = Receive.originalData;
                q.remove(0);
                q.remove(0);
                q.remove(0); // type
                int len = q.remove(0) & 0xFF;
                int cmd = q.remove(0) & 0xFF;
                int[] p = new int[len - 2];
                for (int j = 0; j < p.length; j++) {
                    p[j] = q.remove(0) & 0xFF;
                }
                q.remove(0); // check
                dispatch(cmd, p);
            }
        }

        private void dispatch(int cmd, int[] p) {
            switch (cmd) {
                case CMD_PREPARE:
                    if (p.length >= 2) {
                        callBack.OnGetRealTimePrepare((p[0] & 1) != 0, samples(p, 2), p[1]);
                    }
                    break;
                case CMD_MEASURE:
                    if (p.length >= 5) {
                        callBack.OnGetRealTimeMeasure((p[0] & 1) != 0, samples(p, 5), p[1], p[2], p[3], p[4]);
                    }
                    break;
                case CMD_RESULT:
                    if (p.length >= 3) {
                        StringBuilder time = new StringBuilder();
                        for (int j = 3; j < p.length; j++) {
                            time.append((char) p[j]);
                        }
                        callBack.OnGetRealTimeResult(time.toString(), p[0], p[1], p[2]);
                    }
                    break;
                default:
                    break;
            }
        }

        private BaseDate.ECGData samples(int[] p, int from) {
            BaseDate.ECGData data = new BaseDate.ECGData();
            for (int j = from; j + 1 < p.length; j += 2) {
                BaseDate.Wave w = new BaseDate.Wave();
                int v = p[j] | (p[j + 1] << 8);
                w.data = v & 0x0FFF;
                w.flag = (v >> 15) & 1;
                data.data.add(w);
            }
            return data;
        }
    }
}
