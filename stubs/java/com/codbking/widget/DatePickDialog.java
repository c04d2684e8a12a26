// Stand-in for codbking PickTime (not served here): a bottom dialog with number wheels for the
// fields of its DateType, starting at the current time. "確定" hands the picked date to the
// OnSureLisener and closes; "取消" closes. The wheels carry the tags year/month/day/hour/minute.
package com.codbking.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickDialog extends android.app.Dialog {

    private int yearLimit = 10;
    private CharSequence title = "";
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat;
    private OnSureLisener onSureLisener;

    private final Calendar picked = Calendar.getInstance();
    private TextView titleView;
    private TextView messageView;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public DatePickDialog(Context context) {
        super(context);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
    }

    /** Years offered: this many before and after the current one. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /** Pattern of the line that shows the date as picked so far. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setPadding(0, 24, 0, 8);
        titleView.setText(title);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        int nowYear = picked.get(Calendar.YEAR);
        boolean date = type != DateType.TYPE_HM;
        boolean time = type != DateType.TYPE_YMD;
        if (date) {
            year = wheel(wheels, "year", nowYear - yearLimit, nowYear + yearLimit, nowYear);
            month = wheel(wheels, "month", 1, 12, picked.get(Calendar.MONTH) + 1);
            day = wheel(wheels, "day", 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH),
                    picked.get(Calendar.DAY_OF_MONTH));
        }
        if (time) {
            hour = wheel(wheels, "hour", 0, 23, picked.get(Calendar.HOUR_OF_DAY));
            minute = wheel(wheels, "minute", 0, 59, picked.get(Calendar.MINUTE));
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(context);
        sure.setText("確定");
        sure.setOnClickListener(v -> {
            onWheel();
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(picked.getTime());
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
        }
        showMessage();
    }

    private NumberPicker wheel(LinearLayout parent, String tag, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setTag(tag);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheel());
        parent.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        return picker;
    }

    // Copies the wheels into the picked date, keeping the day within the picked month.
    private void onWheel() {
        if (year != null) {
            picked.set(Calendar.DAY_OF_MONTH, 1);
            picked.set(Calendar.YEAR, year.getValue());
            picked.set(Calendar.MONTH, month.getValue() - 1);
            int days = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.setMaxValue(days);
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), days));
        }
        if (hour != null) {
            picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
            picked.set(Calendar.MINUTE, minute.getValue());
        }
        showMessage();
    }

    private void showMessage() {
        if (messageFormat == null) {
            messageView.setVisibility(View.GONE);
            return;
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(picked.getTime()));
    }
}
