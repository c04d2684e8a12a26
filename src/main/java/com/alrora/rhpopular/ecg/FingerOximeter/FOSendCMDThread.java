package com.alrora.rhpopular.ecg.FingerOximeter;

import android.util.Log;

import com.creative.base.BaseThread;
import com.creative.base.Isender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sends the oximeter commands. The static SendCMD* methods queue a command; the running thread
 * sends them in order through the sender. Commands use the packet layout Verifier checks; the
 * device answers with the same command code (see AnalyseData).
 */
public class FOSendCMDThread extends BaseThread {
    private static final String TAG = "FOSendCMDThread";
    /** Logs every command sent (AnalyseData also logs what arrives). */
    public static boolean bPrint = false;

    private static final int TYPE_SPO2 = 0x0F;
    private static final int TYPE_68B = 0xF0;

    private static final LinkedBlockingQueue<byte[]> cmdQueue = new LinkedBlockingQueue<>();

    private Isender sender;

    public FOSendCMDThread(Isender sender) {
        this.sender = sender;
        cmdQueue.clear();
    }

    @Override
    public void run() {
        super.run();
        try {
            while (!stop) {
                synchronized (this) {
                    if (pause) {
                        wait();
                    }
                }
                byte[] cmd = cmdQueue.poll(100, TimeUnit.MILLISECONDS);
                if (cmd != null && !stop) {
                    if (bPrint) {
                        Log.d(TAG, "send->" + Arrays.toString(cmd));
                    }
                    sender.send(cmd);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        cmdQueue.clear();
    }

    // 查询版本 (回 0x03)
    public static void SendCMDID() {
        add(TYPE_SPO2, 0x03);
    }

    // 68B 序列号 (回 0xF0 的 0x02)
    public static void query68b_version() {
        add(TYPE_68B, 0x02);
    }

    // 婴儿监护仪版本 (回 0xF0 的 0x01)
    public static void SendCMD_BabyMonitorVer() {
        add(TYPE_68B, 0x01);
    }

    // 参数上传开/关 (回 0x04)
    public static void SendCMDEnablePARA() {
        add(TYPE_SPO2, 0x04, 0x01);
    }

    public static void SendCMDDisablePARA() {
        add(TYPE_SPO2, 0x04, 0x00);
    }

    // 波形上传开/关 (回 0x05)
    public static void SendCMDEnableWAVE() {
        add(TYPE_SPO2, 0x05, 0x01);
    }

    public static void SendCMDDisableWAVE() {
        add(TYPE_SPO2, 0x05, 0x00);
    }

    private static void add(int type, int cmd, int... payload) {
        ArrayList<Byte> packet = new ArrayList<>();
        packet.add((byte) 0xAA);
        packet.add((byte) 0x55);
        packet.add((byte) type);
        packet.add((byte) (payload.length + 2));
        packet.add((byte) cmd);
        for (int p : payload) {
            packet.add((byte) p);
        }
        packet.add(Verifier.check(packet, 0, packet.size()));
        byte[] bytes = new byte[packet.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = packet.get(i);
        }
        cmdQueue.add(bytes);
    }
}
