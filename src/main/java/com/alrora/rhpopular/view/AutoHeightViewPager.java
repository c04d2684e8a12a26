/*
 * A ViewPager whose height follows one registered page view, not the parent's limit. Pages
 * register their root views by position with setViewPosition. updateHeight(position) then picks
 * that view and requests a layout, and onMeasure measures it at unlimited height and fixes the
 * pager at exactly that height. With swiping off, a drag no longer changes pages.
 */
package com.alrora.rhpopular.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager as tall as the page it shows: each page registers its view (setViewPosition), and
 * updateHeight(position) re-measures the pager for that page. Swiping can be switched off.
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * Keyed by page position; registering a position twice keeps the last view, and nothing
     * removes entries.
     */
    private final Map<Integer, View> views = new HashMap<>();
    /**
     * Starts at 0, so before any updateHeight call the view for position 0, if registered, sets
     * the height.
     */
    private int current;
    private boolean canSwipe = true;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPosition(View view, int position) {
        views.put(position, view);
    }

    public void updateHeight(int position) {
        current = position;
        requestLayout();
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        // With no view registered for current, the parent's height spec is passed on unchanged.
        if (view != null) {
            // UNSPECIFIED lets the page report its full content height instead of being clipped to
            // the pager's present height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent stops the pager starting or continuing a drag,
        // while children still receive touches.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
