/*
 * Shows one day of continuous glucose readings from the server as a line chart with four summary
 * figures, marks days that have readings on a calendar, and lets the user edit a note on a tapped
 * reading. initData wires the title bar and edit button, then runs initCalendar, initRecycler,
 * initLineChart and getList in that order. The network callbacks only fill the shared fields
 * (datas, xStrs, dataStats, dateStats) and post message 0 or 1 to handler, which redraws the stats
 * and chart or the calendar marks on the main thread. Tapping a point stores its index as the tag
 * of the ps view, and the edit/save button reads it back.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.CgmStatsAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityCgmTrendBinding;
import com.alrora.rhpopular.entity.CgmEntity;
import com.alrora.rhpopular.entity.CgmItemStatsEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CgmTrendActivity extends BaseActivity<ActivityCgmTrendBinding> {

    /**
     * One decimal place with grouping, e.g. 7.46 becomes "7.5" and 1234.5 becomes "1,234.5"; used
     * for the value box and for the point labels.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");
    private CgmStatsAdapter adapter;
    /**
     * Replaced by a fresh instance on each getList response, so its figures always describe the
     * currently loaded day.
     */
    private DataStats dataStats = new DataStats();
    private List<CgmItemStatsEntity> statsList = new ArrayList<>();
    /**
     * Year string to that year's day strings from the server. A key is present once a response
     * arrived, even if its list is empty, which stops getDateStats from fetching that year again.
     */
    private Map<String, List<String>> dateStats = new HashMap<>();
    /**
     * datas and xStrs are parallel lists: a chart entry's X is an index into both.
     */
    private List<CgmEntity> datas = new ArrayList<>();
    private List<String> xStrs = new ArrayList<>();
    /**
     * String form of the selected calendar day; sent as the "date" parameter and compared on each
     * selection to skip reloading the same day.
     */
    private String date;
    /**
     * Horizontal zoom level reached in setLineChartData before fitScreen, used by onChartScale as
     * the reference for hiding labels.
     */
    private float scale = 0;
    private MyAxisValueFormatter formatter = new MyAxisValueFormatter();

    /**
     * Summary of one day's readings; value holds the spread, max minus min.
     */
    public static class DataStats {
        private int count;
        private double min;
        private double avg;
        private double max;
        private double value;
        private double sum;


    }


    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }

        // The title bar is configured below although it is hidden here.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.setSubtitle("\u624b\u6307\u8840\u7cd6\u6bd4\u8f03");
        binding.titleBar.getSubtitle().setTextColor(getColor(R.color.btn_negative_hover));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.blood_sugar));
                bundle.putInt("current", 0);
                bundle.putInt("type", 1);
                navigateToWithBundle(BloodSugarActivity.class, bundle);
            }
        });

        binding.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own text is the mode flag: while it reads the edit string, a tap
                // unlocks ps; otherwise a tap saves.
                if (binding.edit.getText().equals(getString(R.string.edit))) {
                    binding.ps.setEnabled(true);
                    binding.ps.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.ps, InputMethodManager.SHOW_IMPLICIT);
                    binding.edit.setText(getString(R.string.save));

                } else {

                    // The save branch depends on onValueSelected having set the ps tag to a valid
                    // index into datas. The note is written into the local entity first, so the
                    // value box shows it again without a reload.
                    CgmEntity data = datas.get(((int) binding.ps.getTag()));
                    data.setPs(binding.ps.getText().toString().trim());
                    save(data);
                    binding.ps.setEnabled(false);
                    binding.edit.setText(getString(R.string.edit));
                }
            }
        });

        initCalendar();

        initRecycler();

        initLineChart();

        getList();
    }


    private void initCalendar() {

        // Only the current year's marks are requested at start; neighbouring years are fetched as
        // the user selects days.
        getDateStats(String.valueOf(binding.calendarView.getCurYear()));
        date = binding.calendarView.getSelectedCalendar().toString();

        binding.tvYear.setText(String.valueOf(binding.calendarView.getCurYear()));
        binding.tvMonthDay.setText(binding.calendarView.getCurMonth() + "\u6708" + binding.calendarView.getCurDay() + "\u65e5");

        binding.tvLunar.setText(getString(R.string.today));

        binding.tvCurrentDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.calendarView.scrollToCurrent();
            }
        });

        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // The header is refreshed on every select, but the data reload below runs only
                // when the day differs from date.
                binding.tvLunar.setVisibility(View.VISIBLE);
                binding.tvYear.setVisibility(View.VISIBLE);
                binding.tvMonthDay.setText(calendar.getMonth() + "\u6708" + calendar.getDay() + "\u65e5");
                binding.tvYear.setText(String.valueOf(calendar.getYear()));
                binding.tvLunar.setText(calendar.getLunar());

                if (calendar.toString().equals(date)) {
                    return;
                }
                date = calendar.toString();
                int year = calendar.getYear();
                // The selected year's marks are always loaded. Months 11 and 12 also load the
                // next year's marks and months 1 and 2 the previous year's.
                getDateStats(String.valueOf(year));
                if (calendar.getMonth() > 10) {
                    year += 1;
                } else if (calendar.getMonth() < 3) {
                    year -= 1;
                }
                getDateStats(String.valueOf(year));

                getList();
            }
        });
    }

    /**
     * Rebuilds the whole scheme map from every cached year on each call, because setSchemeDate
     * replaces the calendar's previous marks. Only 8-character strings are parsed: a four-digit
     * year, two-digit month and two-digit day. The map key is the calendar's string form, so a day
     * listed twice is marked once.
     */
    private void setSchemeDate() {
        Map<String, Calendar> map = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : dateStats.entrySet()) {

            for (String date : entry.getValue()) {
                if (date.length() != 8) {
                    continue;
                }
                Calendar calendar = getSchemeCalendar(
                        Integer.parseInt(date.substring(0, 4)),
                        Integer.parseInt(date.substring(4, 6)),
                        Integer.parseInt(date.substring(6, 8)),
                        getColor(R.color.read_dot_bg), "糖");

                map.put(calendar.toString(), calendar);
            }

        }
        binding.calendarView.setSchemeDate(map);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private void initRecycler() {
        // The order here is the order handler relies on: index 0 gets max, 1 min, 2 avg and 3 the
        // max-minus-min spread.
        statsList.add(new CgmItemStatsEntity("\u6700\u9ad8\u8840\u7cd6"));
        statsList.add(new CgmItemStatsEntity("\u6700\u4f4e\u8840\u7cd6"));
        statsList.add(new CgmItemStatsEntity("\u5e73\u5747\u8840\u7cd6"));
        statsList.add(new CgmItemStatsEntity("\u6700\u5927\u8840\u7cd6\u6ce2\u52d5"));

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        binding.statsRecycler.setLayoutManager(manager);
        adapter = new CgmStatsAdapter(mContext, statsList);
        binding.statsRecycler.setAdapter(adapter);
    }

    /**
     * Builds the single smoothed left-axis series. Circles are off but point values are drawn
     * through formatter, so its showValues flag controls every point label.
     */
    private LineDataSet getLineDataSet(List<Entry> list, int color) {
        int mainColor = mContext.getColor(color);
        LineDataSet set1 = new LineDataSet(list, getString(R.string.cgm) + "mmol/L");
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        set1.setCircleColor(mainColor);
        set1.setColor(mainColor);
        set1.setValueTextColor(mainColor);
        set1.setDrawValues(true);
        set1.setHighLightColor(mContext.getColor(R.color.matching));
        set1.setValueTextSize(14);

        set1.setHighlightEnabled(true);
        set1.setValueFormatter(formatter);
        return set1;
    }

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);

        // Labels X positions by index into xStrs, so each point is captioned with its reading
        // time.
        XAxisValueFormatter xCustomer = new XAxisValueFormatter();
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //設置圖標在底部
        xAxis.setGranularity(1f); //設置間隔1
        xAxis.setValueFormatter(xCustomer);
        xAxis.setDrawGridLines(false);


        YAxis leftAxis = binding.lineChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        // The axis starts at zero; its maximum is set per day in setLineChartData.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A zero value gets an empty label so the baseline stays unlabelled.
                if (value == 0) {
                    return "";
                }
                return StringUtils.convertByPattern(value);
            }
        });

        binding.lineChart.getAxisRight().setDrawGridLines(false);
        binding.lineChart.getAxisRight().setDrawLabels(false);

        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);

        Legend l = binding.lineChart.getLegend();
        l.setEnabled(false);

        binding.lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // X values are whole indices, so the cast recovers the position in datas and
                // xStrs.
                int index = (int) e.getX();
                // the padding point added for a single reading has no data behind it
                if (index >= datas.size() || index >= xStrs.size()) {
                    return;
                }
                binding.value.setText(mFormat.format(e.getY()));
                binding.time.setText(xStrs.get(index));
                binding.ps.setTag(index);
                binding.ps.setText(datas.get(index).getPs());
                binding.valueBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        binding.lineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Point labels are hidden once the chart is at least 0.5 below the stored scale
                // and shown again above that. With a stored scale of 2.8, labels vanish at 2.3 or
                // less. The early returns skip invalidate when the state would not change.
                float value = binding.lineChart.getScaleX();
                if (scale >= value + 0.5) {
                    if (!formatter.showValues) {
                        return;
                    }
                    formatter.showValues = false;

                } else {
                    if (formatter.showValues) {
                        return;
                    }
                    formatter.showValues = true;
                }
                binding.lineChart.invalidate();
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
    }

    /**
     * The axis top is the day's maximum rounded up plus one, but never below 12. A max of 13.2
     * gives ceil 14 + 1 = 15; a max of 8.4 gives 10, raised to 12. An empty day has max 0, so the
     * axis shows 0 to 12.
     */
    private void setLineChartData() {
        //計算最大值
        int max = ((int) Math.ceil(dataStats.max)) + 1;
        if (max < 12) {
            max = 12;
        }
        binding.lineChart.getAxisLeft().setAxisMaximum(max);

        List<Entry> dataList1 = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            dataList1.add(new Entry(i, datas.get(i).getValue()));
        }
        // A lone reading gets a second point at x=1, y=0 so the series has two points. That point
        // has no entry in datas or xStrs, so the selection listener and XAxisValueFormatter ignore
        // index 1.
        if (dataList1.size() == 1) {
            dataList1.add(new Entry(1, 0F));
        }

        List<ILineDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(getLineDataSet(dataList1, R.color.main));
        LineData data = new LineData(dataSetList);
        binding.lineChart.setData(data);
        binding.lineChart.invalidate();

        // The zoom grows with the reading count, about one step per eight readings: 24 readings
        // give x = 3 and a zoom of 2.8. The level is stored in scale before fitScreen resets the
        // view, so onChartScale measures later pinches against it.
        float x = (float) (datas.size()) / 8f;
        binding.lineChart.zoom(0, 1, 0, 0);
        binding.lineChart.zoom(x - 0.2f, 1, 0, 0); //設置縮放比率
        scale = binding.lineChart.getScaleX();
        binding.lineChart.fitScreen();
    }


    private void getDateStats(String year) {

        // A year already in dateStats is not requested again, whether or not it had any days.
        if (dateStats.get(year) != null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("date", year);

        Api.config(mContext, "blood_sugar/cgmDate", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        Type collectionType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> dataList = new Gson().fromJson(res, collectionType);
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }

                        // The result is stored before the empty check, so years without readings
                        // are cached too. Only a non-empty year posts message 1 to redraw the
                        // marks.
                        dateStats.put(year, dataList);
                        if (dataList.isEmpty()) {
                            return;
                        }

                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
    }

    private void getList() {

        Map<String, Object> params = new HashMap<>();
        params.put("date", date);

        Api.config(mContext, "blood_sugar/cgm", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        Type collectionType = new TypeToken<List<CgmEntity>>() {
                        }.getType();
                        // The whole list is replaced, not merged, and xStrs and dataStats are
                        // reset in the same callback so the three stay in step.
                        datas = new Gson().fromJson(res, collectionType);
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        xStrs.clear();
                        dataStats = new DataStats();

                        // An empty day still posts message 0, so the stats show zeros and the old
                        // chart data is replaced.
                        if (datas.size() == 0) {
                            handler.sendEmptyMessage(0);
                            return;
                        }

                        dataStats.count = datas.size();
                        // min starts at the first reading and max at 0. The times are seconds, so
                        // they are multiplied by 1000 for the millisecond formatter.
                        dataStats.min = datas.get(0).getValue();
                        for (CgmEntity entity : datas) {
                            xStrs.add(TimeUtils.dateToString(entity.getTime() * 1000L, "HH:mm"));

                            if (dataStats.min > entity.getValue()) {
                                dataStats.min = entity.getValue();
                            }
                            if (dataStats.max < entity.getValue()) {
                                dataStats.max = entity.getValue();
                            }
                            dataStats.sum += entity.getValue();
                        }

                        dataStats.value = dataStats.max - dataStats.min;
                        // The average is rounded to one decimal: a sum of 37.0 over 6 readings is
                        // 6.1667, times 10 gives 61.667, which rounds to 62, so avg is 6.2.
                        dataStats.avg = Math.round(dataStats.sum / dataStats.count * 10) / 10.0;

                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFail(String msg) {
                        showToastSync(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(getString(R.string.network_anomaly));
                    }
                });
    }

    /**
     * Sends only the id and the new note. The server's message is shown as a toast on both success
     * and failure.
     */
    private void save(CgmEntity data) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", data.getId());
        params.put("ps", data.getPs());

        Api.config(this, "blood_sugar/updCgmSp", params)
                .postRequest(new ApiCallback() {

                    @Override
                    public void onSuccess(String res, String msg) {
                        showToastSync(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        showToastSync(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(getString(R.string.network_anomaly));
                    }
                });
    }

    /**
     * Bound to the main looper so the API callbacks' results touch the views on the UI thread.
     * Message 0 refreshes the stats and chart from dataStats and datas; message 1 redraws the
     * calendar marks from dateStats. Message 0 needs initRecycler to have run first.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The value box is hidden because any earlier selection may point at a reading
                    // that no longer exists.
                    binding.valueBox.setVisibility(View.GONE);

                    statsList.get(0).setValue(dataStats.max);
                    statsList.get(1).setValue(dataStats.min);
                    statsList.get(2).setValue(dataStats.avg);
                    statsList.get(3).setValue(dataStats.value);

                    adapter.setDatas(statsList);

                    setLineChartData();
                    break;
                case 1:
                    setSchemeDate();
                    break;
            }
        }
    };

    /**
     * Formats the labels drawn on the points; onChartScale switches showValues and invalidates the
     * chart to apply it.
     */
    public class MyAxisValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
        private boolean showValues = true;

        @Override
        public String getFormattedValue(float value) {
            if (!showValues) {
                return "";
            }
            return mFormat.format(value);
        }
    }

    public class XAxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {

            // The cast truncates, so a fractional X maps to the index below it. Positions past the
            // last time, such as the padding point, get no label.
            int index = (int) value;
            if (index >= xStrs.size()) {
                return "";
            }

            return xStrs.get(index);
        }
    }
}
