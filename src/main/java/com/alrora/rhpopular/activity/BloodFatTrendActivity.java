/*
 * Shows a chart of blood-fat readings over a chosen date range. Four lines are drawn: CHOL, HDL,
 * TRIG and LDL. The start and end date pickers update the calendar and endCalendar fields and call
 * getList. getList requests the records, refills datas and xStrs index by index, then posts
 * message 0 so the handler builds the chart on the main looper. A failed request posts message 1,
 * which retries. XAxisValueFormatter reads datas and xStrs by the same x index that
 * setLineChartData assigns, so all three must stay the same length and order.
 */
package com.alrora.rhpopular.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.entity.BloodFatResponse;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BloodFatTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {

    /**
     * One pattern serves both the date labels and the request parameters; Locale.US keeps the
     * digits ASCII for the server.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Start of the range; initDate moves it back one day, so the first query covers yesterday to
     * now.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int type = 0;
    /**
     * Replaced wholesale on each successful response; position i here is x value i on the chart
     * and label i in xStrs.
     */
    private List<BloodFatEntity> datas = new ArrayList<>();

    /**
     * One label per record: the date for the first record of each date, and HH:mm for later
     * records of a date already listed.
     */
    private List<String> xStrs = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.blood_fat) + getString(R.string.trend));
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initDate();
        getList();
        initLineChart();
    }

    private void initDate() {
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog alertDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                binding.startDate.setText(format.format(calendar.getTime()));
                                getList();
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = alertDialog.getDatePicker();
                long miniDate = new Date("2010/01/01 00:00:00").getTime();
                datePicker.setMinDate(miniDate);
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                alertDialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog alertDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                endCalendar.set(Calendar.YEAR, year);
                                endCalendar.set(Calendar.MONTH, month);
                                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                binding.endDate.setText(format.format(endCalendar.getTime()));
                                getList();
                            }
                        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = alertDialog.getDatePicker();
                datePicker.setMinDate(calendar.getTimeInMillis());
                alertDialog.show();
            }
        });
    }

    /**
     * Bound to the main looper so chart updates run on the UI thread whichever thread the request
     * callback uses.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setLineChartData();
                    break;
                // After a failed request it asks again 3 s later, while the screen is still there.
                case 1:
                    if (!isDestroyed()) {
                        getList();
                    }
                    break;
            }
        }
    };

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);
        XAxis xAxis;
        final XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter();
        {
            xAxis = binding.lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // A step of 1 keeps labels on whole x values, which are the indexes into xStrs.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(xAxisValueFormatter);
            YAxis leftAxis = binding.lineChart.getAxisLeft();
            // Both Y axes hide their labels; readings are shown as value text on each point
            // instead.
            leftAxis.setDrawLabels(false);
            YAxis rightAxis = binding.lineChart.getAxisRight();
            rightAxis.setDrawLabels(false);
        }
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);
        binding.lineChart.getLegend().setTextSize(16f);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChart.getLegend().setXEntrySpace(40f);

    }

    /**
     * Keeps only digits and dots before parsing, e.g. "5.2 mmol/L" becomes "5.2" and gives 5.2f;
     * null, empty or digit-free text gives 0.
     */
    private float getValue(String msg) {
        if (StringUtils.isEmpty(msg)) {
            return 0f;
        }
        String replaceAll = msg.replaceAll("[^.0123456789]", "");
        if (replaceAll.isEmpty()) {
            return 0f;
        }
        float result = Float.parseFloat(replaceAll);
        return result;
    }

    private void setLineChartData() {
        List<Entry> day_entries0 = new ArrayList<>();
        List<Entry> day_entries1 = new ArrayList<>();
        List<Entry> day_entries2 = new ArrayList<>();
        List<Entry> day_entries3 = new ArrayList<>();
        // The x value is the list position, not a time, so records are evenly spaced whatever
        // their timestamps.
        for (int i = 0; i < datas.size(); i++) {
            float index = i;
            day_entries0.add(new Entry(index, getValue(datas.get(i).getChol())));
            day_entries1.add(new Entry(index, getValue(datas.get(i).getHdl())));
            day_entries2.add(new Entry(index, getValue(datas.get(i).getTrig())));
            day_entries3.add(new Entry(index, getValue(datas.get(i).getLdl())));
        }
        // A lone record gets a second point at x = 1 with value 0 in every series; the formatter
        // labels that x blank because xStrs holds only one entry.
        if (day_entries0.size() == 1) {
            day_entries0.add(new Entry(1, 0f));
            day_entries1.add(new Entry(1, 0f));
            day_entries2.add(new Entry(1, 0f));
            day_entries3.add(new Entry(1, 0f));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(getLineDataSet(day_entries0, "CHOL", R.color.beauty_color_red));
        sets.add(getLineDataSet(day_entries1, "HDL", R.color.main));
        sets.add(getLineDataSet(day_entries2, "TRIG", R.color.yellow));
        sets.add(getLineDataSet(day_entries3, "LDL", R.color.light_blue_900));

        LineData data = new LineData(sets);
        binding.lineChart.setData(data);
        binding.lineChart.invalidate();
        // The X scale is records divided by five, aiming at about five records per screen width;
        // for example, 20 records give a factor of 4, and fewer than five give a factor below 1.
        float index = datas.size() / 5f;
        binding.lineChart.zoom(0, 1, 0, 0);
        binding.lineChart.zoom(index, 1, 0, 0);
    }

    /**
     * colorInt is a color resource id, resolved here; every set is plotted against the left axis.
     */
    private LineDataSet getLineDataSet(List<Entry> entries, String label, int colorInt) {
        int color = mContext.getColor(colorInt);
        LineDataSet set1 = new LineDataSet(entries, label);
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        //直线连接各点
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawCircles(true);
        set1.setCircleColor(color);
        set1.setColor(color);
        set1.setValueTextColor(color);
        set1.setHighLightColor(color);        // 设置点击交点后显示高亮线的颜色
        set1.setValueTextSize(14f);
        set1.setCircleRadius(4f);
        set1.setHighlightEnabled(true);
        set1.setDrawCircleHole(false);
        // Point values are printed with one decimal.
        set1.setValueFormatter(new MyAxisValueFormatter());

        return set1;
    }

    private void getList() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // type stays 0 and at most 100 records are asked for; both dates go as yyyy-MM-dd text
        // from the two calendars.
        stringObjectHashMap.put("type", type);
        stringObjectHashMap.put("start_date", format.format(calendar.getTime()));
        stringObjectHashMap.put("end_date", format.format(endCalendar.getTime()));
        stringObjectHashMap.put("limit", 100);
        Api.config(mContext, "blood_fat/index", stringObjectHashMap).getRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                // datas is replaced only after a successful parse, so the formatter keeps the old
                // list until message 0 redraws.
                BloodFatResponse response = new Gson().fromJson(res, BloodFatResponse.class);
                datas = response.getData();
                xStrs.clear();
                for (BloodFatEntity bloodFatEntity : datas) {
                    // createtime is expected as a date and a time separated by a space;
                    // split[1].substring(0, 5) keeps HH:mm.
                    String[] split = bloodFatEntity.getCreatetime().split(" ");
                    String yyyy_MM = split[0];
                    // contains scans all earlier labels, so a later record of an already listed
                    // date gets only its time.
                    if (xStrs.contains(yyyy_MM)) {
                        xStrs.add(split[1].substring(0, 5));
                    } else {
                        xStrs.add(yyyy_MM);
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // A server-reported failure retries silently after 3 s, while a thrown exception
                // also shows a network toast.
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessageDelayed(1, 3000);
                showToastSync(getString(R.string.network_anomaly));
            }

        });
    }

    public class XAxisValueFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            // The cast drops any fraction; an index past xStrs, such as the padded point at x = 1,
            // gets an empty label.
            int index = (int) value;
            if (index >= xStrs.size()) return "";
            String timeMsg = xStrs.get(index);
            // Labels longer than five characters are dates; characters 5 to 16 of createtime
            // replace them, turning a date-time into MM-dd HH:mm. Five-character time labels are
            // shown as they are.
            if (timeMsg.length() > 5) {
                timeMsg = datas.get(index).getCreatetime().substring(5, 16);
            }
            return timeMsg;
        }
    }


    public class MyAxisValueFormatter extends ValueFormatter {

        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // Always one decimal with at least one integer digit: 12 prints "12.0" and 0.04 prints
            // "0.0".
            mFormat = new DecimalFormat("#0.0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }

}
