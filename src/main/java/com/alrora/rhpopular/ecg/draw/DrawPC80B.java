/*
 * Draws a list of integer ECG samples as gray polylines on a square Android view, wrapping them
 * into stacked rows. onSizeChanged derives the horizontal step, the samples per row and the
 * millimetre scaling from the width and BackGrid. onDraw then maps each sample through gethMm and
 * gethPx to a y pixel. onDraw needs maxSize from onSizeChanged before any data is drawn.
 */
package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public class DrawPC80B extends View {

    public List<Integer> datas;
    private Paint paint;
    private int height = 0;
    private int weight = 0;
    private int maxSize = 0;

    private float heightMm = 0;
    private float zoomECGforMm = 0;

    private float gain = 0.625f;

    private float stepx = 0.645f;
    private DisplayMetrics dm;
    private CornerPathEffect cornerPathEffect = new CornerPathEffect(20.0f);
    
    public DrawPC80B(Context context) {
        super(context);
        init(context);
    }

    public DrawPC80B(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawPC80B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setData(List<Integer> data) {
        datas = data;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For w = 1000, stepx is 0.5982 and maxSize below is (int)(1000 / 0.5982) = 1671, so a row
        // holds about 1671 samples at any width.
        stepx = 0.0005982f * w;
        height = w;
        weight = w;

        if (isInEditMode())
            return;

        maxSize = (int) (w / stepx);
        heightMm = BackGrid.fPXgetMMforY(w);
        zoomECGforMm = (BackGrid.gridHeigh / 416f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int widthMeasureSpec_ECG = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The width spec is passed for both dimensions, so the view is measured as a square.
        super.onMeasure(widthMeasureSpec_ECG, widthMeasureSpec_ECG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode())
            return;

        int leng = 0;
        if (datas != null && datas.size() != 0) {
            //初始化心電圖
            paint.setPathEffect(cornerPathEffect);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            Path path = new Path();

            leng = datas.size();
            // vertical offset of the current row, kept across the samples of that row
            float gridWidth = 0;
            for (int i = 0; i < leng; i++) {
                if (i % maxSize == 0) {
                    // Row 0 gets offset 3 and row k ≥ 1 gets 3 + 4k, so row 1 is 7 and row 2 is
                    // 11; the same value is passed to gethMm as n.
                    gridWidth = (i / maxSize);
                    if (gridWidth >= 1f)
                        gridWidth = 3f + 4 * gridWidth;
                    else
                        gridWidth = 3;
                    path.moveTo(0, 0 + gridWidth + gethPx(datas.get(i), (int) (0 + gridWidth)));
                }

                path.lineTo((i % maxSize) * stepx, 0 + gridWidth + gethPx(datas.get(i), (int) (0 + gridWidth)));

                if (i % maxSize + 1 == maxSize) {
                    // The path keeps growing across rows, so each full row redraws all earlier
                    // rows too.
                    canvas.drawPath(path, paint);
                }
            }
            // Covers a last row that is only partly filled.
            canvas.drawPath(path, paint);

            canvas.drawPath(path, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(5);
        }
    }

    private float gethPx(int data, int n) {
        return BackGrid.fMMgetPxfory(gethMm(data, n));
    }

    protected float gethMm(int data, int n) {
        // Sample 2048 is the baseline. The integer term ((n - 3) / 4 + 1) * 0.2 subtracts 0.2 mm
        // for n = 3 and 0.4 mm for n = 7.
        float value = ((heightMm / 14.0f) * n - (((n - 3) / 4) + 1) * 0.2f - zoomECGforMm * ((data - 2048) * gain));
        return value;
    }

    public void setGain(int gain) {
        // A zero gain becomes 2. The view is not invalidated here, so the new gain shows on the
        // next redraw.
        this.gain = (gain == 0) ? 2 : gain;
    }
}
