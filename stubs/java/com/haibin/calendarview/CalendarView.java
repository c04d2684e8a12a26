// Stand-in for haibin CalendarView (not served here): a month view, Sunday first, six rows of day
// cells (each a TextView tagged yyyyMMdd showing the day and its lunar date or its mark). Today is
// selected at the start. A tap selects a day (days of the next or previous month move the view
// there); a horizontal swipe shows the next or previous month and selects its first day; every
// selection is reported to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /**
     * Nothing here ever calls onCalendarOutOfRange, because this view keeps no date range; haibin
     * CalendarView calls it for days outside its set minimum and maximum dates.
     */
    public interface OnCalendarSelectListener {
        /** A day outside the range the view accepts was picked. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected; isClick tells a tap from a selection made by the view. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private final TextView[] cells = new TextView[42];
    private final Calendar[] cellDays = new Calendar[42];
    private final int touchSlop;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private float downX;
    private float downY;
    private boolean swiping;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));

        LinearLayout header = new LinearLayout(context);
        for (String name : WEEK) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(name);
            label.setTextColor(Color.GRAY);
            header.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 8, 0, 8);
                cell.setOnClickListener(v -> select(cellDays[index], true));
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                cells[index] = cell;
            }
            addView(line);
        }
        selected = withScheme(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        show();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Selects today and shows its month. */
    public void scrollToCurrent() {
        select(today, false);
    }

    /** Marks the days of the map (keyed by Calendar.toString()), replacing the earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate == null ? new HashMap<>() : new HashMap<>(schemeDate);
        selected = withScheme(selected);
        show();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    private Calendar withScheme(Calendar day) {
        Calendar copy = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        Calendar mark = schemes.get(copy.toString());
        if (mark != null) {
            copy.setScheme(mark.getScheme());
            copy.setSchemeColor(mark.getSchemeColor());
        }
        return copy;
    }

    private void select(Calendar day, boolean isClick) {
        selected = withScheme(day);
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        show();
        if (listener != null) {
            listener.onCalendarSelect(selected, isClick);
        }
    }

    // Moves the view by whole months and selects the first day there.
    private void moveMonth(int months) {
        int index = shownYear * 12 + shownMonth - 1 + months;
        select(Calendar.of(index / 12, index % 12 + 1, 1), false);
    }

    private void show() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(shownYear, shownMonth - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < cells.length; i++) {
            Calendar date = withScheme(Calendar.of(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH)));
            cellDays[i] = date;
            TextView cell = cells[i];
            boolean inMonth = date.getMonth() == shownMonth;
            boolean marked = date.getScheme() != null;
            cell.setTag(date.toString());
            cell.setText(date.getDay() + "\n" + (marked ? date.getScheme() : date.getLunar()));
            cell.setTextColor(!inMonth ? Color.LTGRAY : marked ? date.getSchemeColor() : Color.DKGRAY);
            cell.setTypeface(null, date.isSameDay(today) ? Typeface.BOLD : Typeface.NORMAL);
            cell.setBackgroundColor(date.isSameDay(selected) ? 0x3300A0E9 : Color.TRANSPARENT);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
                return swiping;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // The month changes only when a swipe ends, past a fifth of the view's width and
                // with no animation; haibin CalendarView instead pages its months in a pager that
                // follows the finger.
                if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    moveMonth(dx < 0 ? 1 : -1);
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }
}
