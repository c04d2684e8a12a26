package com.alrora.rhpopular.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Dial of one reading: a 270° track, an arc in the set colour up to the value, and the value
 * (printed with the init format) over its unit label. The scale runs from min × step to
 * max × step, e.g. init("%.1f", 280, 0, 0.1f) gives 0.0 to 28.0; values outside it show at the
 * nearer end of the arc.
 */
public class DiskView extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private String format = "%.0f";
    private float min = 0;
    private float max = 100;
    private float value = 0;
    private String labelText = "";

    public DiskView(Context context) {
        this(context, null);
    }

    public DiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(String format, int max, int min) {
        init(format, max, min, 1f);
    }

    /**
     * @param format text format of the value, e.g. "%.1f"
     * @param max    top of the scale, in steps
     * @param min    bottom of the scale, in steps
     * @param step   value of one step
     */
    public void init(String format, int max, int min, float step) {
        this.format = format;
        this.max = max * step;
        this.min = min * step;
        invalidate();
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public void updateVal(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float fraction = max > min ? (value - min) / (max - min) : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        if (fraction > 0) {
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * fraction, false, arcPaint);
        }
        textPaint.setColor(arcPaint.getColor());
        textPaint.setTextSize(size / 5f);
        canvas.drawText(String.format(Locale.US, format, value), cx, cy, textPaint);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(size / 12f);
        canvas.drawText(labelText, cx, cy + size / 6f, textPaint);
    }
}
