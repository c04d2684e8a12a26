// Stand-in for SmartRefreshLayout 1.x (not served here): a FrameLayout around its content child(ren).
// A downward drag while the content is at its top starts a refresh, an upward drag while it is at
// its bottom starts loading more; the listeners are called and finishRefresh/finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    // Distance the content must be pulled to start, and where it rests while working.
    private final int triggerDistance;
    private final int holdDistance;

    private int state = IDLE;
    private boolean dragging;
    // 1 while pulling down (refresh), -1 while pulling up (load more).
    private int direction;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * density);
        holdDistance = (int) (50 * density);
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, holdDistance, gravity));
        return view;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            reset();
        }
        return this;
    }

    /** Starts a refresh as a full pull-down would. */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE || refreshListener == null) {
            return false;
        }
        // The content jumps straight to its working position with no animation; the real layout
        // animates the pull before the refresh starts.
        start(1);
        return true;
    }

    /** Starts loading more as a full pull-up would. */
    @Override
    public boolean autoLoadMore() {
        if (state != IDLE || loadMoreListener == null) {
            return false;
        }
        start(-1);
        return true;
    }

    // The content: every child but the two indicators (normally one).
    private void moveContent(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.setTranslationY(y);
            }
        }
    }

    // Whether some view of the content can still scroll that way (-1 up, 1 down).
    private boolean contentScrolls(int way) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && scrolls(child, way)) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view, int way) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(way)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrolls(group.getChildAt(i), way)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void start(int dir) {
        dragging = false;
        state = dir > 0 ? REFRESHING : LOADING;
        moveContent(dir * holdDistance);
        TextView shown = dir > 0 ? header : footer;
        shown.setText(dir > 0 ? "正在刷新..." : "正在加載...");
        shown.setVisibility(VISIBLE);
        if (dir > 0) {
            refreshListener.onRefresh(this);
        } else {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void reset() {
        state = IDLE;
        dragging = false;
        offset = 0;
        moveContent(0);
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
    }

    // Whether a drag of dy from the down point begins a pull.
    private boolean beginsPull(float dy) {
        if (state != IDLE) {
            return false;
        }
        // Loading more starts only from an upward drag in this stub; the real layout, by default,
        // also starts loading more by itself when the content is scrolled to its end.
        if (dy > touchSlop && refreshListener != null && !contentScrolls(-1)) {
            direction = 1;
        } else if (dy < -touchSlop && loadMoreListener != null && !contentScrolls(1)) {
            direction = -1;
        } else {
            return false;
        }
        dragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || beginsPull(ev.getY() - downY);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && !beginsPull(dy)) {
                    return true;
                }
                // The content follows at half the finger's speed, only in the pull's direction.
                offset = direction > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                moveContent(offset);
                TextView shown = direction > 0 ? header : footer;
                boolean armed = Math.abs(offset) >= triggerDistance;
                if (direction > 0) {
                    shown.setText(armed ? "釋放立即刷新" : "下拉刷新");
                } else {
                    shown.setText(armed ? "釋放立即加載" : "上拉加載更多");
                }
                shown.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(offset) >= triggerDistance) {
                        start(direction);
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
