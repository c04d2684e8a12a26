/*
 * Draws a ruler sliding under a fixed centre line and turns horizontal drags into whole-position
 * steps. current is the position under the mark. onTouchEvent adds finger travel to offset, moves
 * current one position per tick width within min..max, and reports it. onDraw places ticks
 * relative to current. valueOf supplies both the labels and the reported text.
 */
package com.alrora.rhpopular.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.listener.OnScrollListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Horizontal ruler dragged under a fixed centre mark. Its positions are whole numbers from min to
 * max; a position stands for position × step (e.g. min 350, max 460, step 0.1 gives 35.0 to
 * 46.0), shown with as many decimals as step has. Each position reached by dragging is reported
 * to the OnScrollListener as (position, shown value).
 */
public class MnScaleBar extends View {

    // pixels between two positions, in dp
    private static final float TICK_DP = 10;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The tick spacing in pixels, fixed at construction from the screen density.
     */
    private final float tick;

    private int min = 0;
    private int max = 200;
    private double step = 1;
    private int current = 0;
    private float lastX;
    /**
     * Finger travel not yet worth a full tick, in pixels. It carries over between moves so slow
     * drags still add up, and it is cleared when the gesture ends.
     */
    private float offset;
    private OnScrollListener onScrollListener;

    public MnScaleBar(Context context) {
        this(context, null);
    }

    public MnScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tick = TICK_DP * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        markPaint.setColor(context.getColor(R.color.main));
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setStep(double step) {
        this.step = step;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        // Clamping in both setters keeps current in range whichever of the two is called first, as
        // long as min ≤ max.
        current = Math.max(current, min);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        current = Math.min(current, max);
        invalidate();
    }

    /**
     * The value position stands for, e.g. 365 with step 0.1 gives "36.5".
     */
    private String valueOf(int position) {
        // callers pass float steps (0.1f): read through float, so 0.1f counts as 0.1, not 0.100000001490116
        BigDecimal stepValue = new BigDecimal(Float.toString((float) step)).stripTrailingZeros();
        // A whole-number step strips to a negative scale (10 becomes 1E+1, scale -1), so the
        // number of decimals is floored at 0. A step of 0.1 gives 1 decimal.
        int scale = Math.max(0, stepValue.scale());
        return BigDecimal.valueOf(position).multiply(stepValue).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // This keeps a parent such as a scroll view from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dragging left brings higher positions under the mark
                offset += lastX - event.getX();
                lastX = event.getX();
                // Only whole ticks move the ruler. With a 30 px tick, an offset of 75 moves 2
                // positions and keeps 15. A negative offset moves backward, because the int cast
                // truncates toward zero.
                int moved = (int) (offset / tick);
                if (moved != 0) {
                    offset -= moved * tick;
                    // At either end the position stops and nothing is reported, but the surplus
                    // offset is still dropped.
                    int next = Math.max(min, Math.min(max, current + moved));
                    if (next != current) {
                        current = next;
                        if (onScrollListener != null) {
                            onScrollListener.onScrollScale(current, valueOf(current));
                        }
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        float height = getHeight();
        // Only positions within half the width of current, plus one, are drawn, so a wide range
        // still costs one screenful of ticks.
        int half = (int) (centre / tick) + 1;
        for (int p = Math.max(min, current - half); p <= Math.min(max, current + half); p++) {
            float x = centre + (p - current) * tick;
            // Every tenth position gets a long labelled tick and every fifth a medium one. With
            // min 350 and step 0.1, the labels read 35.0, 36.0 and so on.
            boolean major = p % 10 == 0;
            float length = height * (major ? 0.45f : (p % 5 == 0 ? 0.3f : 0.2f));
            canvas.drawLine(x, 0, x, length, linePaint);
            if (major) {
                canvas.drawText(valueOf(p), x, height * 0.45f + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        // The centre mark is drawn last so it lies over the ticks.
        canvas.drawLine(centre, 0, centre, height * 0.6f, markPaint);
    }
}
