/*
 * Shows blood-pressure records as two line charts for a chosen date range and tag. initData reads
 * the query type from the intent and wires the tag buttons and both date pickers, and any change
 * there calls getList again. getList posts the query. On success it stores the records in datas,
 * builds one x-axis label per record in xStrs, and sends message 0 so the main-thread handler
 * redraws both charts through setLineChartData. On failure it queues message 1, which repeats the
 * query after 3 s. The x-axis formatter reads datas and xStrs by the same index, so both lists
 * must keep the same length and order.
 */
package com.alrora.rhpopular.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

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
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.BloodPressureResponse;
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

/**
 * @Title BloodPressureTrendActivity
 * @Description 血压趋势
 */
public class BloodPressureTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {

    /** 日期格式化 */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** 开始日期 */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /** 结束日期 */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    /** 查询对象类型 */
    private String type = "1,2";
    /** 数据类型 */
    private String tag = "";
    /** 图表数据 */
    private List<BloodPressureEntity> datas = new ArrayList<>();
    /** X轴标签 */
    private List<String> xStrs = new ArrayList<>();

    /**
     * Builds the screen from the intent extras; a missing "type" extra keeps the default value of
     * the type field.
     */
    @Override
    protected void initData() {
        final Bundle extras = getIntent().getExtras();
        if (null != extras) {
            //查询的用户类型
            type = extras.getString("type", type);
            //标题
            final String title = extras.getString("title");
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        //隐藏标题栏
        binding.titleBar.getView().setVisibility(View.GONE);
        //设置标题栏左箭头监听
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                BloodPressureTrendActivity.this.finish();
            }
        });
        // initDate must run before the first getList because it moves the start date back one day.
        // Since initData touches views it runs on the main thread, so message 0 cannot be handled
        // before it returns, and initLineChart still configures the charts before any data is set.
        initRadioGroup();
        initDate();

        // 获取记录数据
        getList();
        // 初始化图表视图
        initLineChart();
    }

    /**
     * @Title: initRadioGroup
     * @Description: 初始化 切割按钮组监听
     */
    private void initRadioGroup() {
        binding.radioGroup.setVisibility(View.VISIBLE);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // findViewById gives null when checkId is -1, as after a cleared check; the tag
                // then stays as it was and nothing is reloaded.
                RadioButton checkButton = group.findViewById(checkId);
                if (null == checkButton) {
                    return;
                }
                // The button's view tag becomes the "tag" query parameter, so each button in the
                // layout needs a tag set.
                tag = checkButton.getTag().toString();

                // 初始化 类型 并且刷新数据
                getList();
            }
        });
    }

    /**
     * @return void
     * @Title: initDate
     * @Description: 请示数据的日期选择
     */
    private void initDate() {
        // The start moves to the day before today and the end stays today, so the first query
        // covers two calendar days.
        calendar.add(Calendar.DATE, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分别为当前Activity，主题样式，DatePickerDialog.OnDateSetListener，年，月，日
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int y, final int m, final int dayOfMonth) {
                        // Only year, month and day change; the time of day from
                        // Calendar.getInstance is kept, and the query sends only the formatted
                        // date.
                        calendar.set(Calendar.YEAR, y);
                        calendar.set(Calendar.MONTH, m);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));

                        // 刷新数据
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The start picker is bounded by a fixed earliest date below and by the current
                // end date above, so the start can never pass the end.
                DatePicker datePicker = dialog.getDatePicker();
                //设置最小显示日期
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                //设置最大显示日期  结束日期
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });

        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分别为当前Activity，主题样式，DatePickerDialog.OnDateSetListener，年，月，日
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int y, final int m, final int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, y);
                        endCalendar.set(Calendar.MONTH, m);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));

                        // 刷新数据
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                // The end picker cannot go before the start instant; the start calendar carries a
                // time of day, so the bound is that moment on the start day.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /**
     * @return void
     * @Title: initLineChart
     * @Description: 初始化图标视图
     */
    private void initLineChart() {
        // no description text
        binding.lineChart.getDescription().setEnabled(false);
        // background color
        binding.lineChart.setBackgroundColor(Color.WHITE);
        // One formatter serves both x-axes, so both charts label the same indexes with the same
        // strings from xStrs.
        XAxisValueFormatter xValueFormatter = new XAxisValueFormatter();
        final XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole indexes, matching one x position per record.
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(xValueFormatter);
        // 左侧轴线
        binding.lineChart.getAxisLeft().setDrawLabels(false);
        // 右侧轴线
        binding.lineChart.getAxisRight().setDrawLabels(false);
        // no data text
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        // animate calls invalidate()...
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);
        // modify the legend ...
        binding.lineChart.getLegend().setTextSize(16);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChart.getLegend().setXEntrySpace(40);


        // no description text
        binding.lineChartTwo.getDescription().setEnabled(false);
        // background color
        binding.lineChartTwo.setBackgroundColor(Color.WHITE);
        // Same settings for the second chart, which shows pulse on the same x indexes.
        final XAxis twoAxis = binding.lineChartTwo.getXAxis();
        twoAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        twoAxis.setGranularity(1);
        twoAxis.setValueFormatter(xValueFormatter);
        // 左侧轴线
        binding.lineChartTwo.getAxisLeft().setDrawLabels(false);
        // 右侧轴线
        binding.lineChartTwo.getAxisRight().setDrawLabels(false);
        // no data text
        binding.lineChartTwo.setNoDataText(getString(R.string.pitera));
        // animate calls invalidate()...
        binding.lineChartTwo.animateY(1000);
        binding.lineChartTwo.animateX(1000);
        // modify the legend ...
        binding.lineChartTwo.getLegend().setTextSize(16);
        binding.lineChartTwo.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChartTwo.getLegend().setXEntrySpace(40);
    }

    /**
     * @return void
     * @Title: setLineChartData
     * @Description: 切换数据集后重新刷新图表
     */
    private void setLineChartData() {
        // Each record becomes one point per series, with its list index as x, so x positions line
        // up with xStrs.
        List<Entry> mData = new ArrayList<>();
        List<Entry> mDataTwo = new ArrayList<>();
        List<Entry> mDataThree = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // intValue drops any fraction, so a reading of 118.7 is plotted as 118.
            mData.add(new Entry(i, datas.get(i).getSystolicPressure().intValue()));
            mDataTwo.add(new Entry(i, datas.get(i).getDiastolicPressure().intValue()));
            mDataThree.add(new Entry(i, datas.get(i).getPulse().intValue()));
        }
        // A single record gets a padding point at x = 1, y = 0 in every series. xStrs then has one
        // label, so the formatter returns an empty string for index 1.
        if (mData.size() == 1) {
            mData.add(new Entry(1, 0));
            mDataTwo.add(new Entry(1, 0));
            mDataThree.add(new Entry(1, 0));
        }

        // create a data_chat object with the datasets
        List<ILineDataSet> lineDataSet = new ArrayList<>();
        // The first chart holds systolic values and diastolic values; the diastolic series is
        // labelled with the suitable_tension string.
        lineDataSet.add(getLineDataSet(mData, R.string.systolic_pressure, R.color.beauty_color_red));
        lineDataSet.add(getLineDataSet(mDataTwo, R.string.suitable_tension, R.color.main));
        LineData data = new LineData(lineDataSet);
        binding.lineChart.setData(data);
        binding.lineChart.invalidate();
        // The chart is scaled so about five records fill the width: 20 records give 4, so roughly
        // five are visible at once.
        float zoom = datas.size() / 5f;
        // The library clamps the scale to its minimum, 1 by default, so zooming by 0 resets the
        // scale. The next call then applies the new factor from there, and 3 records (0.6) stay at
        // scale 1 with all points shown.
        binding.lineChart.zoom(0,1f,0,0);
        binding.lineChart.zoom(zoom,1f,0,0);

        List<ILineDataSet> lineDataSetTwo = new ArrayList<>();
        // Pulse is drawn alone in the second chart.
        lineDataSetTwo.add(getLineDataSet(mDataThree, R.string.heart_rate, R.color.yellow));
        LineData data_chat = new LineData(lineDataSetTwo);
        binding.lineChartTwo.setVisibility(View.VISIBLE);
        binding.lineChartTwo.setData(data_chat);
        binding.lineChartTwo.invalidate();
        binding.lineChartTwo.zoom(0,1f,0,0);
        binding.lineChartTwo.zoom(zoom,1f,0,0);
    }


    /**
     * Builds a linear data set labelled with the string res. The color resource is used for the
     * line, circles, value text and highlight, so a series keeps a single color.
     */
    private LineDataSet getLineDataSet(List<Entry> mData, int res, int resourceId) {
        int color = mContext.getColor(resourceId);
        LineDataSet set1 = new LineDataSet(mData, getString(res));
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawCircles(true);
        set1.setCircleColor(color);
        set1.setColor(color);
        set1.setValueTextColor(color);
        set1.setHighLightColor(color);
        set1.setValueTextSize(14);
        set1.setCircleRadius(4f);
        set1.setHighlightEnabled(true);
        set1.setDrawCircleHole(false);
        set1.setValueFormatter(new MyAxisValueFormatter());
        return set1;
    }

    /**
     * @return void
     * @Title: getList
     * @Description: 获取记录数据
     */
    private void getList() {
        // Dates are sent as yyyy-MM-dd from the same formatter used for the on-screen labels,
        // together with a limit value of 100.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("tag", tag);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        params.put("limit", 100);

        Api.config(mContext, "blood_pressure/index", params).getRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                // datas is replaced as a whole by the parsed response rather than appended to.
                BloodPressureResponse response = new Gson().fromJson(res, BloodPressureResponse.class);
                datas = response.getData();
                // xStrs is rebuilt from empty so its labels stay index-aligned with the new datas.
                xStrs.clear();

                for (BloodPressureEntity entity : datas) {
                    // The time is expected as "date time" split by a space: part 0 is the date,
                    // and the first five characters of part 1 give hour:minute.
                    String[] xValues = entity.getTime().split(" ");
                    String date = xValues[0];
                    // 同一天的后续记录以时分作为标签
                    if (xStrs.contains(date)) {
                        // For example, two records at 08:00 and 20:00 on the same day get the
                        // labels date and "20:00".
                        xStrs.add(xValues[1].substring(0, 5));
                    } else {
                        xStrs.add(date);
                    }
                }
                // The chart is redrawn through the handler so the update runs on the main looper.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Any failure sends message 1, which calls getList again with the current filters
                // 3 s later.
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onFailure(Exception e) {
                // Same 3 s retry as onFail, plus a network-error toast.
                handler.sendEmptyMessageDelayed(1, 3000);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Turns an x index into a label from xStrs, using datas for the full form.
     */
    public class XAxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Indexes past the last label, such as the padding point of a single record, get no
            // label.
            if ((int) value >= xStrs.size()){
                return "";
            }
            // A label longer than five characters is a date label. It is replaced by characters 5
            // to 15 of the record's time, which for year-month-day hour:minute:second is month-day
            // plus hour:minute. Time-only labels of five characters are shown as they are.
            return xStrs.get((int) value).length() > 5 ? datas.get((int) value).getTime().substring(5, 16): xStrs.get((int) value);
        }
    }


    /**
     * Shows point values as whole numbers.
     */
    public class MyAxisValueFormatter extends ValueFormatter {
        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // "#0" prints at least one digit and no fraction, so 72.0 becomes "72".
            mFormat = new DecimalFormat("#0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }

    /**
     * The handler is bound to the main looper, so chart updates and retries run on the UI thread
     * whatever thread the request callback used.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            // Message 0 redraws from the stored records; message 1 re-runs the query.
            switch (msg.what) {
                case 0:
                    // 重新刷新图标 涉及到Ui 操作在主线程
                    setLineChartData();
                    break;
                case 1:
                    // Issues the same query again 3 s after a failed request, while the screen is
                    // still there.
                    if (!isDestroyed()) {
                        getList();
                    }
                    break;
            }
        }
    };
}
