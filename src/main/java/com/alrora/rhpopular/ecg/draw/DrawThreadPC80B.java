package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alrora.rhpopular.ecg.recvdata.StaticReceive;
import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.List;

/**
 * DrawPC80B that draws the live PC-80B wave: run on its own thread, it moves the samples the SDK
 * put in StaticReceive.DRAWDATA into the view every 40 ms. A full screen (3 rows) starts a new
 * page. setData shows a stored wave instead, until live samples arrive again.
 */
public class DrawThreadPC80B extends DrawPC80B implements Runnable {
    // DrawPC80B 一行画 w / (0.0005982 * w) 个点，共 3 行
    private static final int PAGE_SIZE = 3 * (int) (1 / 0.0005982f);

    private final Object lock = new Object();
    private final List<Integer> waveData = new ArrayList<>();
    private volatile boolean stop = false;
    private volatile boolean pause = false;

    public DrawThreadPC80B(Context context) {
        super(context);
    }

    public DrawThreadPC80B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawThreadPC80B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void run() {
        try {
            while (!stop) {
                synchronized (this) {
                    while (pause && !stop) {
                        wait();
                    }
                }
                takeWaves();
                Thread.sleep(40);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void takeWaves() {
        List<BaseDate.Wave> waves;
        synchronized (StaticReceive.DRAWDATA) {
            if (StaticReceive.DRAWDATA.isEmpty()) {
                return;
            }
            waves = new ArrayList<>(StaticReceive.DRAWDATA);
            StaticReceive.DRAWDATA.clear();
        }
        synchronized (lock) {
            if (datas != waveData) {
                waveData.clear();
                datas = waveData;
            }
            for (BaseDate.Wave wave : waves) {
                if (waveData.size() >= PAGE_SIZE) {
                    waveData.clear();
                }
                waveData.add(wave.data);
            }
        }
        postInvalidate();
    }

    @Override
    public void setData(List<Integer> data) {
        synchronized (lock) {
            super.setData(data);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // a row needs a width to be laid out in
        if (getWidth() == 0) {
            return;
        }
        synchronized (lock) {
            super.onDraw(canvas);
        }
    }

    /** Clears the screen and the samples still waiting. */
    public void cleanWaveData() {
        StaticReceive.DRAWDATA.clear();
        synchronized (lock) {
            waveData.clear();
            datas = waveData;
        }
        postInvalidate();
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isStop() {
        return stop;
    }

    public void Pause() {
        pause = true;
    }

    public void Continue() {
        synchronized (this) {
            pause = false;
            notifyAll();
        }
    }

    public void Stop() {
        synchronized (this) {
            stop = true;
            notifyAll();
        }
    }
}
