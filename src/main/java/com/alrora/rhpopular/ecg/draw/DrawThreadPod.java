/*
 * Drains oximeter wave samples from a shared list on a worker thread into waveData, trims them to
 * the view's width in dp, and draws them on the UI thread as a line with one sample per dp. Both
 * threads touch waveData, so it is guarded by its own monitor; the shared list is guarded by its
 * lock while it is drained. A caller runs this on a Thread and steers it with Pause, Continue and
 * Stop. cleanWaveData empties both lists.
 */
package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alrora.rhpopular.ecg.recvdata.PodDataController;
import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧脉搏波：run on its own thread, it moves the oximeter's wave samples (0..127) from
 * PodDataController.SPO_WAVE into the view every 40 ms and draws the latest screenful, one
 * sample per dp, scrolling left.
 */
public class DrawThreadPod extends View implements Runnable {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final List<Integer> waveData = new ArrayList<>();
    private volatile boolean stop = false;
    private volatile boolean pause = false;

    public DrawThreadPod(Context context) {
        super(context);
        init();
    }

    public DrawThreadPod(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 150, 136));
        paint.setStyle(Paint.Style.STROKE);
        // Stroke of 2 dp, converted to pixels with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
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
        synchronized (PodDataController.SPO_WAVE) {
            if (PodDataController.SPO_WAVE.isEmpty()) {
                return;
            }
            waves = new ArrayList<>(PodDataController.SPO_WAVE);
            PodDataController.SPO_WAVE.clear();
        }
        // Capacity is the width in dp, which matches the one-dp step in onDraw: a 1080 px view at
        // density 3 holds 360 samples. max keeps it at least 1 before layout, when the width is 0.
        int capacity = Math.max(1, (int) (getWidth() / getResources().getDisplayMetrics().density));
        synchronized (waveData) {
            for (BaseDate.Wave wave : waves) {
                waveData.add(wave.data);
            }
            // Removes from the front so only the newest screenful stays and the trace scrolls
            // left.
            while (waveData.size() > capacity) {
                waveData.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getResources().getDisplayMetrics().density;
        float h = getHeight();
        path.reset();
        synchronized (waveData) {
            for (int i = 0; i < waveData.size(); i++) {
                // Maps a sample to height: 0 sits on the bottom edge, 64 at the middle and 127
                // just under the top.
                float y = h - waveData.get(i) * h / 128f;
                if (i == 0) {
                    path.moveTo(0, y);
                } else {
                    path.lineTo(i * step, y);
                }
            }
        }
        canvas.drawPath(path, paint);
    }

    /** Clears the screen and the samples still waiting. */
    public void cleanWaveData() {
        synchronized (PodDataController.SPO_WAVE) {
            PodDataController.SPO_WAVE.clear();
        }
        synchronized (waveData) {
            waveData.clear();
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
        // Only sets the flag; the loop blocks at its next pass, so one more batch may be taken
        // after this returns.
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
