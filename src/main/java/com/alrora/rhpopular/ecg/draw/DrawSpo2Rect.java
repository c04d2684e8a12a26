/*
 * Drains a shared sample list on a worker thread and hands only the newest sample to the UI thread
 * through volatile fields, then asks for a redraw. A caller runs run on a Thread and steers it
 * with Pause, Continue and Stop; Continue and Stop notify on this object, which is the monitor the
 * loop waits on. clean empties the shared list and resets the bar.
 */
package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrora.rhpopular.ecg.recvdata.PodDataController;
import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧脉搏强度柱：run on its own thread, it takes the oximeter's wave samples from
 * PodDataController.SPO_RECT every 40 ms and draws a bar as high as the latest one (0..127 fills
 * the view), red on a beat-flagged sample.
 */
public class DrawSpo2Rect extends View implements Runnable {
    private final Paint paint = new Paint();
    private volatile int level = 0;
    private volatile boolean beat = false;
    private volatile boolean stop = false;
    private volatile boolean pause = false;

    public DrawSpo2Rect(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public DrawSpo2Rect(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void run() {
        try {
            while (!stop) {
                synchronized (this) {
                    // A loop rather than one wait keeps a spurious wakeup from resuming while
                    // paused, and the stop check lets Stop release a paused thread.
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
        synchronized (PodDataController.SPO_RECT) {
            if (PodDataController.SPO_RECT.isEmpty()) {
                return;
            }
            // Copy and clear happen under the list's lock, so a sample added meanwhile is kept for
            // the next pass rather than lost.
            waves = new ArrayList<>(PodDataController.SPO_RECT);
            PodDataController.SPO_RECT.clear();
        }
        // Only the newest sample counts, and earlier ones in the batch are dropped. The list was
        // non-empty, so this index is valid.
        BaseDate.Wave last = waves.get(waves.size() - 1);
        level = last.data;
        beat = last.flag == 1;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(beat ? Color.RED : Color.rgb(0, 150, 136));
        float h = getHeight();
        // Scales a sample to the view height: level 64 in a 200 px view puts the top at 200 - 64 *
        // 200 / 128 = 100, filling the lower half.
        canvas.drawRect(0, h - level * h / 128f, getWidth(), h, paint);
    }

    /** Empties the bar and the samples still waiting. */
    public void clean() {
        synchronized (PodDataController.SPO_RECT) {
            PodDataController.SPO_RECT.clear();
        }
        level = 0;
        beat = false;
        postInvalidate();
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
