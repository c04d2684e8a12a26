/*
 * Draws a round check box whose state is one flag. A click listener set up in the constructor
 * flips the flag, redraws and notifies. setCheck only sets the flag and redraws, so only taps
 * reach the listener. onDraw chooses between a filled disc with a hook and a plain ring.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alrora.rhpopular.R;

/**
 * Round check box: an outlined circle, filled with a white hook when checked. A tap flips it and
 * tells the OnCheckChangeListener; setCheck changes it without telling.
 */
public class HookCheckBox extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();
    private boolean isCheck;
    private OnCheckChangeListener onCheckChangeListener;

    public HookCheckBox(Context context) {
        this(context, null);
    }

    public HookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later outside call to setOnClickListener would replace this listener and stop the
        // toggling.
        setClickable(true);
        setOnClickListener(v -> {
            isCheck = !isCheck;
            invalidate();
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChange(isCheck);
            }
        });
    }

    public void setCheck(boolean check) {
        isCheck = check;
        invalidate();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.onCheckChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The stroke is a twelfth of the size but never less than 2 px, so a 48 px view gets a 4
        // px stroke.
        float stroke = Math.max(2f, size / 12f);
        // The radius leaves one stroke inside the bounds, so the outer half of the ring's stroke
        // stays visible.
        float r = size / 2f - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(stroke);
        if (isCheck) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getContext().getColor(R.color.main));
            // The disc's radius r + stroke/2 matches the ring's outer edge, so both states have
            // the same diameter.
            canvas.drawCircle(cx, cy, r + stroke / 2f, paint);
            hook.reset();
            // The hook goes from left of centre down to a low point, then up to the right. Its
            // points are fractions of r, so it scales with the view.
            hook.moveTo(cx - r * 0.5f, cy);
            hook.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            hook.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            // The paint is shared, so its style, cap and colour must be set again for each shape.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            canvas.drawPath(hook, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getContext().getColor(R.color.hint));
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    public interface OnCheckChangeListener {
        void onCheckChange(boolean isCheck);
    }
}
