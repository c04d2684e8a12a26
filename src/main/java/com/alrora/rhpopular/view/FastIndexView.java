/*
 * Paints 27 index letters evenly over the padded height and maps touches back to a letter using
 * the same cell height. The selected index is the shared state. onDraw paints it in the main
 * colour. A touch sets it and notifies the listener. setSelectedWord sets it without any notice.
 */
package com.alrora.rhpopular.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alrora.rhpopular.R;

/**
 * Side index of the letters A to Z and "#". Touching or dragging over a letter reports it to the
 * OnLetterUpdateListener (once per letter reached); setSelectedWord highlights a letter without
 * reporting it.
 */
public class FastIndexView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private OnLetterUpdateListener listener;

    public FastIndexView(Context context) {
        this(context, null);
    }

    public FastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    public void setSelectedWord(String word) {
        selected = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equalsIgnoreCase(word)) {
                selected = i;
            }
        }
        invalidate();
    }

    private float cellHeight() {
        // Each letter gets an equal slice of the padded height. For example, 270 px over 27
        // letters gives 10 px cells. Drawing and hit-testing both use this value, so they stay
        // lined up.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        // The text size is 80% of the cell height or of the width, whichever is smaller, so
        // letters fit a narrow strip.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getContext().getColor(i == selected ? R.color.main : R.color.hint));
            // Subtracting half of descent + ascent (ascent is negative) shifts the baseline so
            // each glyph is centred vertically in its cell.
            float y = getPaddingTop() + cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                if (cell <= 0) {
                    return true;
                }
                // With 10 px cells and no padding, y = 35 gives index 3 ("D"). The clamp keeps
                // drags above or below the view on "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // During a drag the listener hears a letter only on entering a new cell. A fresh
                // ACTION_DOWN reports even the letter that is already selected.
                if (index != selected || event.getAction() == MotionEvent.ACTION_DOWN) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterUpdate(LETTERS[index]);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
