package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alrora.rhpopular.ecg.recvdata.Er1DataController;

/**
 * ER1 实时心电波形：draws the window of samples (mV) it is handed, at 25 mm/s (125 samples a
 * second, so 0.2 mm a sample) and 10 mm/mV around the middle of the view.
 */
public class EcgView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private float[] dataSrc;

    public EcgView(Context context) {
        super(context);
        init();
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    public void setDataSrc(float[] dataSrc) {
        this.dataSrc = dataSrc;
    }

    public void clear() {
        dataSrc = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataSrc == null || dataSrc.length == 0) {
            return;
        }
        // mm per px; before the fragment has measured it, from this screen's dpi
        float mm2px = Er1DataController.mm2px > 0 ? Er1DataController.mm2px
                : 25.4f / getResources().getDisplayMetrics().xdpi;
        float stepX = 0.2f / mm2px;
        float mid = getHeight() / 2f;
        float mvY = 10f / mm2px;
        path.reset();
        path.moveTo(0, mid - dataSrc[0] * mvY);
        for (int i = 1; i < dataSrc.length; i++) {
            path.lineTo(i * stepX, mid - dataSrc[i] * mvY);
        }
        canvas.drawPath(path, paint);
    }
}
