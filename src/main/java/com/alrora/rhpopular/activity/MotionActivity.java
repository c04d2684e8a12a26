/*
 * Shows a line chart and a date label on a screen styled in the main colour. The chart is filled
 * once from seven fixed points. The date label starts at today and changes through a date picker.
 * Picking a date changes only the label and the shared calendar; it does not reload the chart.
 */
package com.alrora.rhpopular.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.github.mikephil.charting.data.Entry;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ActivityMotionBinding;
import com.alrora.rhpopular.util.ChartUtils;
import com.alrora.rhpopular.util.StatusBarUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MotionActivity extends BaseActivity<ActivityMotionBinding> {

    /**
     * The yyyy-MM-dd format and the calendar are shared by the label and the picker, so the label
     * always shows the calendar's current day.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private String title;
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }
        // The status bar, title bar background, title text and back arrow are all recoloured so
        // the header matches the main colour.
        StatusBarUtils.setStatusBar(this, R.color.main, false);
        binding.titleBar.getRoot().setBackgroundResource(R.color.main);
        binding.titleBar.getTitle().setTextColor(getColor(R.color.white));
        binding.titleBar.getView().setVisibility(View.GONE);
        Picasso.with(mContext).load(R.mipmap.left_arrow_white).into(binding.titleBar.getLeftArrow());
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        ChartUtils.initChart(binding.chart);
        // The chart is drawn once here; later date changes do not call notifyDataSetChanged again.
        ChartUtils.notifyDataSetChanged(binding.chart, getData(), ChartUtils.dayValue);

        binding.date.setText(format.format(calendar.getTime()));
        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
    }


    // 显示日期选择器的方法
    private void showDatePickerDialog() {
        // 创建一个DatePickerDialog实例，并设置初始日期为当前日期，以及监听器
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, like Calendar.MONTH, so they can be
                        // stored directly: March arrives as 2.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The calendar keeps the picked date, so the next dialog opens on the last
                        // chosen day instead of today.
                        binding.date.setText(format.format(calendar.getTime()));
                    }
                },
                // 设置初始日期
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // 显示日期选择器对话框
        datePickerDialog.show();
    }

    /**
     * Seven points with x from 0 to 6 and fixed y values (15, 15, 15, 20, 25, 20, 20), not tied to
     * the chosen date.
     */
    private List<Entry> getData() {
        List<Entry> values = new ArrayList<>();
        values.add(new Entry(0, 15));
        values.add(new Entry(1, 15));
        values.add(new Entry(2, 15));
        values.add(new Entry(3, 20));
        values.add(new Entry(4, 25));
        values.add(new Entry(5, 20));
        values.add(new Entry(6, 20));
        return values;
    }
}
