/*
 * A ViewPager whose paging can be turned off with setCanSwipe. When swiping is off, both intercept
 * and touch handling return false without calling the pager's own handlers, so it neither claims
 * nor scrolls on gestures. When swiping is on, an ACTION_UP whose vertical travel is more than
 * DISTANCE is intercepted directly. Down and up coordinates are recorded in dispatchTouchEvent as
 * well as in the handlers.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可滑动的ViewPager
 */
public class ViewPagerAllResponse extends ViewPager {
    /**
     * This is measured in the same pixel units that MotionEvent.getY returns.
     */
    private static final float DISTANCE = 10;

    private boolean canSwipe = true;
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    public ViewPagerAllResponse(Context context) {
        this(context, null);
    }

    public ViewPagerAllResponse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch runs before interception, so the down and up positions are recorded even for
        // gestures the pager never handles.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                // For example, a down at y = 100 and an up at y = 115 travel 15, which is more
                // than 10, so the result is canSwipe itself and the pager's own intercept logic
                // isn't asked.
                if (Math.abs(upY - downY) > DISTANCE) {
                    return canSwipe;
                }
                break;
            default:
                break;
        }
        // The && short-circuits, so when swiping is off the pager's drag tracking never sees the
        // event.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                if (Math.abs(upY - downY) > DISTANCE) {
                    return canSwipe && super.onTouchEvent(ev);
                }
                break;
            default:
                break;
        }
        // Returning false when swiping is off leaves the event unconsumed by the pager.
        return canSwipe && super.onTouchEvent(ev);
    }
}
