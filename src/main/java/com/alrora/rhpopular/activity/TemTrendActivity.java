/*
 * Shows temperature readings for a chosen date range as a line chart. It starts at yesterday
 * through today and lets two date pickers change either end. getList sends the range to
 * "tem/index". Its success callback fills the readings list and a matching list of x-axis labels,
 * then posts message 0 to the main-thread handler, which redraws the chart. A failed request posts
 * message 1 three seconds later to ask again. The formatters read the two lists by the same index,
 * so both must be rebuilt together before a redraw.
 */
package com.alrora.rhpopular.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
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
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.entity.TemResponse;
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

public class TemTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {
    /**
     * Formats both the visible start and end dates and the start_date and end_date request values,
     * so the request always matches what the two fields show.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Start of the range, moved back one day in initDate. endCalendar holds the end and starts at
     * the current moment.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int type = 0;
    /**
     * Reading i in datas is drawn at x = i, and xStrs holds its label at the same index i.
     */
    private List<TemEntity> datas = new ArrayList<>();
    private List<String> xStrs = new ArrayList<>();

    /**
     * Bound to the main looper, so chart updates asked for from network callbacks run on the UI
     * thread. Message 1 is dropped once the activity is destroyed, which ends the retry loop when
     * the screen closes.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setLineChartData();
                    break;
                case 1:
                    if (!isDestroyed()) {
                        getList();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String s = b.getString("title");
            type = b.getInt("type", type);
            if (!StringUtils.isEmpty(s)) {
                binding.titleBar.setTitle(s);
            }
        }

        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Dates must be set before getList reads them. The chart is set up before any result can
        // draw, because message 0 is handled on this thread only after initData returns.
        initDate();
        getList();
        initLineChart();
    }

    private void initDate() {
        // Makes the default range one day long: yesterday to today.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        //開始日期
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The start picker runs from this fixed earliest date up to the current end date,
                // so the start can't pass the end.
                Date date = new Date("2010/01/01 00:00:00");
                datePicker.setMinDate(date.getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });

        //結束日期
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The end can't be set before the start.
                datePicker.setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);

        ValueFormatter xAxisFormatter = new XAxisValueFormatter();
        //X軸
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Keeps labels on whole indexes, matching the formatter's cast of the value to an int.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);
        //隱藏Y軸標籤
        binding.lineChart.getAxisLeft().setDrawLabels(false);
        binding.lineChart.getAxisRight().setDrawLabels(false);
        // needs to be set when there is no data or the data is loading
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        // animate calls invalidate(), so don't call it again
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);
        //標題設置
        binding.lineChart.getLegend().setTextSize(16f);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        //Legend間距
        binding.lineChart.getLegend().setXEntrySpace(40f);
    }

    private void setLineChartData() {
        List<Entry> values = new ArrayList<>();
        // The x value is the reading's position in the list, not its time, so readings are spaced
        // evenly whatever the gap between them.
        for (int i = 0; i < datas.size(); i++) {
            values.add(new Entry(i, (float) datas.get(i).getValue()));
        }
        // Adds a second point at (1, 0) so a lone reading still forms a line. The formatter gives
        // index 1 an empty label because xStrs has only one entry.
        if (values.size() == 1) {
            values.add(new Entry(1f, 0f));
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        //折線圖
        dataSets.add(getLineDataSet(values, R.color.main));

        //放到圖表裡
        LineData data = new LineData(dataSets);
        binding.lineChart.setData(data);
        // redraw
        binding.lineChart.invalidate();

        //每屏顯示5條
        float size = datas.size() / 5f;
        // Scaling x by 0 pushes the zoom down to the chart's minimum, so the next call scales from
        // a fresh view instead of multiplying the zoom left by an earlier load.
        binding.lineChart.zoom(0f, 1f, 0f, 0f);
        binding.lineChart.zoom(size, 1f, 0f, 0f);
    }

    private LineDataSet getLineDataSet(List<Entry> values, int color) {
        int colorV = mContext.getColor(color);
        // The legend shows this label, the temperature string followed by °C.
        LineDataSet d = new LineDataSet(values, getString(R.string.temperature) + "°C");
        d.setDrawIcons(false);
        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.setMode(LineDataSet.Mode.LINEAR);   //折線
        d.setDrawCircles(true);  //是否繪製圓形
        d.setCircleColor(colorV);
        d.setColor(colorV);  //設置線的顏色
        d.setValueTextColor(colorV);
        d.setHighLightColor(colorV);
        d.setValueTextSize(14f);
        d.setCircleRadius(4f);  //圓圈的大小
        d.setHighlightEnabled(true);
        d.setDrawCircleHole(false); //是否去掉透明點

        //設置value格式
        d.setValueFormatter(new MyAxisValueFormatter());

        return d;
    }

    //X坐標點的格式
    public class XAxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Truncates the axis value to an index into xStrs and datas.
            int i = (int) value;
            // An index with no label gets an empty string, such as the padding point added for a
            // single reading.
            if (i >= xStrs.size()) {
                return "";
            }

            // A label longer than 5 characters is a full yyyy-MM-dd date. For a time of the form
            // yyyy-MM-dd HH:mm:ss, characters 5–15 give MM-dd HH:mm, so the first reading of each
            // day shows its date and time.
            if (xStrs.get(i).length() > 5) {
                return datas.get(i).getTime().substring(5, 16);
            }

            return xStrs.get(i);
        }
    }

    //value值格式
    public class MyAxisValueFormatter extends ValueFormatter {
        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // One decimal with thousands grouping: 36 becomes "36.0" and 1234.5 becomes "1,234.5".
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }

    private void getList() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("start_date", format.format(calendar.getTime()));
        m.put("end_date", format.format(endCalendar.getTime()));
        // Asks for at most 100 readings for the range.
        m.put("limit", 100);

        Api.config(mContext, "tem/index", m).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                TemResponse response = new Gson().fromJson(res, TemResponse.class);
                // Replaces the old readings before the labels are rebuilt from them, so both lists
                // stay index-aligned.
                datas = response.getData();
                xStrs.clear();
                for (TemEntity entity : datas) {
                    // Splits the time on a space into date and time of day, then takes the part
                    // after the date.
                    String[] times = entity.getTime().split(" ");
                    String time = times[0];
                    // Only the first reading of a day gets its date as a label. Later readings on
                    // the same day get HH:mm, the first 5 characters of the time part.
                    if (xStrs.contains(time)) {
                        xStrs.add(times[1].substring(0, 5));
                    } else {
                        xStrs.add(time);
                    }
                }

                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Message 1 calls getList again with the same dates 3 s later, so a failed
                // request is repeated, while the screen is there, until one succeeds.
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onFailure(Exception e) {
                // Same retry as onFail, plus a toast for the network error.
                handler.sendEmptyMessageDelayed(1, 3000);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
