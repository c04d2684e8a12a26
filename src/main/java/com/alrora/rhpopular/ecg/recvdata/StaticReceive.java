package com.alrora.rhpopular.ecg.recvdata;

import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 静态心电 (PC-80B) 接收的数据。The SDK callbacks add samples from their own thread; the draw
 * thread takes DRAWDATA, and mWaveBuffer keeps the live measurement for saving.
 */
public class StaticReceive {
    /** Samples not drawn yet. */
    public static final List<BaseDate.Wave> DRAWDATA = Collections.synchronizedList(new ArrayList<BaseDate.Wave>());
    /** Samples of the current measurement. */
    public static final List<BaseDate.Wave> mWaveBuffer = Collections.synchronizedList(new ArrayList<BaseDate.Wave>());

    /** The measurement's sample values, in order. */
    public static List<Integer> getWave2Data() {
        List<Integer> list = new ArrayList<>();
        synchronized (mWaveBuffer) {
            for (BaseDate.Wave wave : mWaveBuffer) {
                list.add(wave.data);
            }
        }
        return list;
    }
}
