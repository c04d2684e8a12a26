/*
 * Draws a half-circle scale with tick labels and a needle for one value. init sets the range, the
 * format and the tick spacing, and updateVal moves the needle. angleOf maps values onto the arc
 * for both labels and needle, so they agree. Every size derives from one radius, fitted to the
 * padded width and to 3/4 of the height.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrora.rhpopular.R;

import java.util.Locale;

/**
 * Needle gauge on a half circle from min (left) to max (right), with a labelled tick every
 * interval (labels printed with the init format) and the value printed under the needle.
 */
public class GaugeView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private String format = "%.0f";
    private float max = 100;
    private float min = 0;
    private int interval = 10;
    /**
     * The value is held as a float but set only through updateVal(int), so the needle and the
     * printed value move in whole units.
     */
    private float value = 0;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.parseColor("#EEEEEE"));
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(context.getColor(R.color.main));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
    }

    /**
     * @param format   text format of the labels and the value, e.g. "%.0f"
     * @param interval distance between labelled ticks, in units of the scale
     */
    public void init(String format, float max, float min, int interval) {
        this.format = format;
        this.max = max;
        this.min = min;
        this.interval = interval;
        invalidate();
    }

    public void updateVal(int value) {
        this.value = value;
        invalidate();
    }

    private double angleOf(float v) {
        // Values outside min..max are clamped to the ends, and an empty or inverted range puts
        // every value at the left end.
        float fraction = max > min ? (v - min) / (max - min) : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        // Canvas angles run clockwise with y pointing down, so 180° is the left end, 270° the top
        // and 360° the right end. For example, min 0, max 100 and v 25 give 225°, which is up and
        // to the left.
        return Math.toRadians(180 + 180 * fraction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is capped by half the width and by 3/4 of the height. Taking 85% of that
        // leaves room for the stroke.
        float r = Math.min(w / 2f, h * 0.75f) * 0.85f;
        if (r <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        // The centre sits at the unshrunk radius below the top, so the arc's top is inset by 15%
        // of that radius. The space under the centre holds the value text.
        float cy = getPaddingTop() + r / 0.85f;
        float stroke = r / 10f;
        arcPaint.setStrokeWidth(stroke);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 180, 180, false, arcPaint);

        textPaint.setTextSize(r / 7f);
        if (interval > 0) {
            // Labels fall at min, min + interval, and so on up to max. The interval > 0 check
            // keeps the loop from never ending.
            for (float v = min; v <= max; v += interval) {
                double a = angleOf(v);
                // Labels sit 1.8 strokes inside the arc. Adding a third of the text size to y
                // roughly centres each label on its point.
                float lr = r - stroke * 1.8f;
                canvas.drawText(String.format(Locale.US, format, v),
                        cx + (float) Math.cos(a) * lr, cy + (float) Math.sin(a) * lr + textPaint.getTextSize() / 3f, textPaint);
            }
        }

        double a = angleOf(value);
        needlePaint.setStrokeWidth(stroke / 2f);
        // The needle stops three strokes short of the arc, so it does not cover the labels.
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * (r - stroke * 3f), cy + (float) Math.sin(a) * (r - stroke * 3f), needlePaint);
        canvas.drawCircle(cx, cy, stroke / 1.5f, needlePaint);

        textPaint.setTextSize(r / 4f);
        canvas.drawText(String.format(Locale.US, format, value), cx, cy + r / 3f, textPaint);
    }
}
