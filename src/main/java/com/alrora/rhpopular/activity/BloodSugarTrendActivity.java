/*
 * Draws a line chart of one kind of measurement, chosen by the integer "type" extra, over a
 * start–end range that defaults to the day before opening through the moment of opening. initData
 * reads the extras, picks the legend label and list endpoint, sets up the date pickers, sends the
 * request and styles the chart. Data reaches the chart only through the main-looper handler.
 * getList fetches up to 100 rows and builds one x-axis label per row in xStrs. Message 0 fills the
 * chart; a failure refetches 3 seconds later. The two formatters read the shared datas, xStrs and
 * type fields whenever the chart draws.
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
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.entity.BloodSugarResponse;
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
 *   各项报告趋势图
 */

public class BloodSugarTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the range; initDate moves it back one day from now, keeping the time of day.
     */
    Calendar  calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the range, left at the moment the screen opened; it is also the latest date the start
     * picker allows.
     */
    Calendar  endCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * From the "type" extra; it picks the endpoint, the legend label and the number of decimals,
     * and any value but 1 or 2 (including the default 0) counts as the third kind.
     */
    private int type = 0;
    private String label,urlList;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // The title extra replaces the bar text only when non-empty.
            String title = extras.getString("title");
            type = extras.getInt("type",type);
            if(!StringUtils.isEmpty(title)){
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        switch (type){
            case 1:
                urlList = "blood_sugar/index";
                label = getString(R.string.blood_sugar);
                break;
            case 2:
                urlList = "blood_ua/index";
                label = getString(R.string.blood_ua);
                break;
            case 3:
            default:
                urlList = "chol/index";
                label = getString(R.string.chol);
                break;
        }
        initDate();
        getList();
        initLineChart();
    }

    private void initDate(){
        // Because only dates are sent, the default query is yesterday's date to today's date.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,  new DatePickerDialog.OnDateSetListener() {
                    // Each picked date refetches the whole range; there is no paging, so each
                    // success replaces the chart data.
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                Date startDate = new Date("2010/01/01 00:00:00");
                datePicker.setMinDate(startDate.getTime()); //设置最小日期
                datePicker.setMaxDate(endCalendar.getTimeInMillis());//设置最大日期
                datePickerDialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,  new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, monthOfYear);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                // The end picker has only a lower bound, the current start, so the end cannot be
                // set before the start.
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(calendar.getTimeInMillis());//设置最小日期
                datePickerDialog.show();
            }
        });

    }
    private void initLineChart(){
        binding.lineChart.getDescription().setEnabled(false);   // 关闭右下角description
        binding.lineChart.setBackgroundColor(Color.WHITE);  // 设置背景色
        // Labels are looked up in xStrs by entry x value, which works because setLineChartData
        // uses row indices 0..n-1 as x.
        XAxisValueFormatter formatter = new XAxisValueFormatter();
        XAxis bottomAxis = binding.lineChart.getXAxis();
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴坐标显示在底部
        bottomAxis.setGranularity(1f);  // 设置坐标轴间隔
        bottomAxis.setValueFormatter(formatter); // 设置X轴坐标显示格式
        binding.lineChart.getAxisLeft().setDrawLabels(false);    // 去除左侧Y轴坐标，如果要显示左侧Y轴坐标该行屏蔽
        binding.lineChart.getAxisRight().setDrawLabels(false);   // 去除右侧Y轴坐标
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);

        binding.lineChart.getLegend().setTextSize(16f);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChart.getLegend().setXEntrySpace(40f);
    }
    public class XAxisValueFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            // Indices past xStrs get an empty label, for example the padding point at x=1 added
            // when there is a single row.
            int index = (int) value;
            if (index >= xStrs.size()) {
                return "";
            }
            // A label longer than 5 characters is a date (yyyy-MM-dd has 10), so it is replaced by
            // characters 5–15 of the row's time; for a time in yyyy-MM-dd HH:mm:ss form that gives
            // MM-dd HH:mm, and the 5-character HH:mm labels are shown as they are.
            if(xStrs.get(index).length() > 5){
                return datas.get(index).getTime().substring(5,16);
            }
            return xStrs.get(index);
        }
    }
    private void setLineChartData(){
        // 数据源
        List<Entry> entries1 = new ArrayList<>();
        // x is the row index, so points are evenly spaced whatever the time gaps between readings.
        for(int i=0;i<datas.size();i++){
            entries1.add(new Entry(i,(float)datas.get(i).getValue()));
        }
        // 解决仅有一条数据时无法显示点图
        if(entries1.size() == 1) {
            // The extra point sits at x=1, y=0 and gets an empty axis label from
            // XAxisValueFormatter.
            entries1.add(new Entry(1,0));
        }
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        // 将数据源添加到linedata中
        iLineDataSets.add(getLineDataSet(entries1,R.color.main));
        // 将数据set添加到图表中
        LineData lineData = new LineData(iLineDataSets);
        binding.lineChart.setData(lineData);
        binding.lineChart.invalidate();
        // zoom multiplies the current scale, so the call with 0 first brings x to its minimum
        // zoom, and the second applies rows/5: 20 rows give 4×, about five points per screen,
        // while 5 or fewer rows give at most 1× and the whole series fits.
        float x = (datas.size()) / 5f;
        binding.lineChart.zoom(0,1f,0,0);
        binding.lineChart.zoom(x,1f,0,0);
    }
    /**
     * 折线样式
     */
    private LineDataSet getLineDataSet(List<Entry> entries,int c){
        int color = mContext.getColor(c);
        // c is a color resource id resolved above; the legend reads the type label followed by the
        // fixed unit mmol/L.
        LineDataSet lineDataSet = new LineDataSet(entries,label+"mmol/L");
        lineDataSet.setDrawIcons(false);
        // 左侧Y轴显示，如果不显示左侧，就添加右侧显示（2选1）
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 折线样式
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawCircles(true);   // 是否绘制坐标点
        lineDataSet.setCircleColor(color); // 坐标节点颜色
        lineDataSet.setColor(color); // 折线颜色
        lineDataSet.setValueTextColor(color);   // 数值字体颜色
        lineDataSet.setHighLightColor(color);   // 高亮显示线条颜色
        lineDataSet.setValueTextSize(14f);  // 数值字体大小
        lineDataSet.setCircleRadius(4f);    // 坐标节点半径
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueFormatter(new MyAxisValueFormatter());
        return lineDataSet;
    }
    public class MyAxisValueFormatter extends ValueFormatter {
        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // Decimals by type: 1 gives one (5.64 → 5.6), 2 gives none (5.64 → 6), others give two
            // (5.64 → 5.64).
            switch (type){
                case 1:
                    mFormat = new DecimalFormat("###,###,###,##0.0");
                    break;
                case 2:
                    mFormat = new DecimalFormat("#0");
                    break;
                case 3:
                default:
                    mFormat = new DecimalFormat("###,###,###,##0.00");
                    break;
            }
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }
    /**
     * Replaced with each successful response; XAxisValueFormatter reads it by the same index as
     * xStrs, so the two must stay the same length.
     */
    private List<BeneCheckEntity> datas = new ArrayList<>();
    /**
     * One axis label per row in datas, rebuilt with each response.
     */
    private List<String> xStrs = new ArrayList<>();
    private void getList(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("start_date",format.format(calendar.getTime()));
        map.put("end_date",format.format(endCalendar.getTime()));
        // One request of at most 100 rows with no page parameter.
        map.put("limit",100);
        Api api = Api.config(mContext,urlList,map);
        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                BloodSugarResponse response = gson.fromJson(res,BloodSugarResponse.class);
                datas = response.getData();
                xStrs.clear();
                for(BeneCheckEntity e : datas){
                    // The first row of a date is labeled with the date and later rows of that date
                    // with HH:mm; for example, two readings on one day at 08:00 and 20:00 give the
                    // date, then 20:00.
                    String[] arr = e.getTime().split(" ");
                    String date = arr[0];
                    if(xStrs.contains(date)){
                        xStrs.add(arr[1].substring(0,5));
                    }else{
                        xStrs.add(date);
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // On failure the current chart data is kept, and message 1 is posted after 3
                // seconds.
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessageDelayed(1, 3000);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Runs on the main looper, so the chart is updated on the UI thread.
                    setLineChartData();
                    break;
                // On failure the same range is requested again 3 s later, while the screen is
                // still there.
                case 1:
                    if (!isDestroyed()) {
                        getList();
                    }
                    break;
            }
        }
    };
}
