/*
 * Draws POD readings for a date range on two line charts, SpO and PI on one and PR on the other;
 * the range defaults to yesterday through today. getList fetches up to 100 readings and builds one
 * x-axis label per reading into xStrs. It then posts to the main-looper handler, which turns datas
 * into chart entries. A failed request is retried every three seconds through the same handler
 * until it succeeds or the activity is destroyed. The data sets and the shared x-axis formatter
 * both index into datas and xStrs, so label i describes reading i.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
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
import com.alrora.rhpopular.entity.PodEntity;
import com.alrora.rhpopular.entity.PodResponse;
import com.alrora.rhpopular.view.TitleBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PodTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {


    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private List<PodEntity> datas = new ArrayList<>();
    /**
     * Holds one label per reading, in the same order as datas. The first reading of a day gets its
     * date; later readings that day get their hh:mm.
     */
    private List<String> xStrs = new ArrayList<>();

    @Override
    protected void initData() {

        binding.titleBar.setTitle(getString(R.string.pod) + getString(R.string.trend));
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initDate();
        getList();
        // Chart styling does not depend on the data; setLineChartData sets the entries later, when
        // the response reaches the handler.
        initLineChart();
    }

    private void initDate() {
        // Start defaults to one day before now and end to now. Only the date part is sent, so the
        // default range is yesterday and today.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        // This screen has no paging, so each date change reloads the whole range.
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // Same bounds as the report screen: a fixed earliest date below and the current
                // end above, so the start cannot pass the end.
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);
        // One formatter instance serves both charts' x axes, so both read the same xStrs and
        // datas.
        XAxisValueFormatter formatter = new XAxisValueFormatter();
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole positions, which matches the integer indexes
        // the formatter looks up.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        // Y-axis labels are hidden on both sides; values are printed on the points instead,
        // through MyAxisValueFormatter.
        binding.lineChart.getAxisLeft().setDrawLabels(false);
        binding.lineChart.getAxisRight().setDrawLabels(false);
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);
        binding.lineChart.getLegend().setTextSize(16f);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChart.getLegend().setXEntrySpace(40f);

        binding.lineChartTwo.getDescription().setEnabled(false);
        binding.lineChartTwo.setBackgroundColor(Color.WHITE);
        XAxis xAxis2 = binding.lineChartTwo.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setGranularity(1f);
        xAxis2.setValueFormatter(formatter);
        binding.lineChartTwo.getAxisLeft().setDrawLabels(false);
        binding.lineChartTwo.getAxisRight().setDrawLabels(false);
        binding.lineChartTwo.setNoDataText(getString(R.string.pitera));
        binding.lineChartTwo.animateY(1000);
        binding.lineChartTwo.animateX(1000);
        binding.lineChartTwo.getLegend().setTextSize(16f);
        binding.lineChartTwo.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChartTwo.getLegend().setXEntrySpace(40f);
    }

    private void setLineChartData() {
        // Each entry's x is the reading's index in datas, which the x-axis formatter maps back to
        // xStrs. SpO and PR are truncated to ints, while PI keeps its fraction.
        List<Entry> Xvalues = new ArrayList<>();
        List<Entry> Yvalues = new ArrayList<>();
        List<Entry> Zvalues = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            float indexF = (float) i;
            Xvalues.add(new Entry(indexF, datas.get(i).getSpo().intValue()));
            Yvalues.add(new Entry(indexF, datas.get(i).getPi().floatValue()));
            Zvalues.add(new Entry(indexF, datas.get(i).getPr().intValue()));
        }
        // A single reading gets a padding point at x=1, y=0 in each set. Because xStrs holds only
        // one label, index 1 formats as an empty string.
        if (Xvalues.size() == 1) {
            Xvalues.add(new Entry(1, 0));
            Yvalues.add(new Entry(1, 0));
            Zvalues.add(new Entry(1, 0));
        }
        List<ILineDataSet> dataSet = new ArrayList<>();
        dataSet.add(getLineDataSet(Xvalues, R.string.pod, R.color.beauty_color_red));
        dataSet.add(getLineDataSet(Yvalues, R.string.pi, R.color.main));
        LineData lineData = new LineData(dataSet);
        binding.lineChart.setData(lineData);
        binding.lineChart.invalidate();
        // The factor is readings/5, so about five readings fit the width; 20 readings give 4. The
        // first zoom, with factor 0, is clamped to the minimum scale, which resets any earlier
        // zoom. With fewer than 5 readings the factor is below 1 and stays clamped at the minimum.
        float max = datas.size() / 5f;
        binding.lineChart.zoom(0f, 1f, 0f, 0f);
        binding.lineChart.zoom(max, 1f, 0f, 0f);//放缩

        List<ILineDataSet> dataSetTwo = new ArrayList<>();
        dataSetTwo.add(getLineDataSet(Zvalues, R.string.pulse, R.color.yellow));
        LineData lineDataTwo = new LineData(dataSetTwo);
        // PR is drawn alone in its own chart, so that chart's y range comes from PR values only.
        binding.lineChartTwo.setVisibility(View.VISIBLE);
        binding.lineChartTwo.setData(lineDataTwo);
        binding.lineChartTwo.invalidate();
        binding.lineChartTwo.zoom(0f, 1f, 0f, 0f);
        binding.lineChartTwo.zoom(max, 1f, 0f, 0f);//放缩
    }

    /**
     * 定义线样式
     */
    private LineDataSet getLineDataSet(List<Entry> entries, int label, int color) {
        // Line, circles, value text and highlight all use one color resolved from the resource id.
        // Values print through MyAxisValueFormatter with no decimals.
        int aColor = mContext.getColor(color);
        LineDataSet lineDataSet = new LineDataSet(entries, getString(label));
        lineDataSet.setDrawIcons(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(aColor);
        lineDataSet.setColor(aColor);
        lineDataSet.setValueTextColor(aColor);
        lineDataSet.setHighLightColor(aColor);
        lineDataSet.setValueTextSize(14f);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueFormatter(new MyAxisValueFormatter());
        return lineDataSet;
    }

    public class XAxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // A date label (longer than 5 characters) returns characters 5 to 15 of the reading's
            // full time, which for a yyyy-MM-dd HH:mm:ss time is MM-dd HH:mm. An hh:mm label is
            // returned as it is. Indexes past xStrs, such as the single-reading padding point, get
            // an empty label.
            int i = (int) value;
            if (i >= xStrs.size()) {
                return "";
            } else {
                if (xStrs.get(i).length() > 5) {
                    return datas.get(i).getTime().substring(5, 16);
                } else {
                    return xStrs.get(i);
                }
            }
        }
    }

    public class MyAxisValueFormatter extends ValueFormatter {

        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // #0 prints at least one digit and no fraction, rounding half to even: 1.6 shows as 2,
            // and 2.5 also as 2.
            mFormat = new DecimalFormat("#0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        // Asks for up to 100 readings in one request with no page parameter; the response replaces
        // datas as a whole.
        map.put("limit", 100);
        Api.config(mContext, "pod/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                PodResponse response = new Gson().fromJson(res, PodResponse.class);
                datas = response.getData();
                xStrs.clear();
                for (PodEntity entity : datas) {
                    // Splits the time on a space into date and time parts; ss[1] is read only when
                    // the date repeats.
                    String[] ss = entity.getTime().split(" ");
                    String s = ss[0];
                    // Example: readings at 08:30:45 and 09:10:02 on the same day give the date
                    // label and then 09:10, the first five characters of the time part.
                    if (xStrs.contains(s)) {
                        String s1 = ss[1];
                        xStrs.add(s1.substring(0, 5));
                    } else {
                        xStrs.add(s);
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Both failure paths schedule message 1 three seconds later, and that message
                // calls getList again; nothing counts the retries.
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessageDelayed(1, 3000);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 0 redraws both charts from datas. Message 1 is the delayed retry, skipped once the
     * activity is destroyed, which ends the retry loop.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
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

}
