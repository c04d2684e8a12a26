/*
 * Styles an MPAndroidChart line chart with white labels, no legend, no right axis and no zoom, and
 * fills it with a single smooth white line. notifyDataSetChanged is the entry point for new data.
 * It first installs an x-axis formatter that labels seven points relative to the current time,
 * using the chosen mode (dayValue, weekValue or monthValue). It then passes the entries to
 * setChartData, which creates the data set on first use and updates it in place after that.
 */
package com.alrora.rhpopular.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;
import java.util.List;

public class ChartUtils {
    /**
     * Mode codes for the valueType argument of notifyDataSetChanged. Each one picks a label scheme
     * in xValuesProcess.
     */
    public static int monthValue = 2;
    public static int weekValue = 1;
    public static int dayValue = 0;

    public static LineChart initChart(LineChart chart_body_heart_rate) {

        chart_body_heart_rate.getDescription().setEnabled(false);
        // This text is shown until setChartData gives the chart data.
        chart_body_heart_rate.setNoDataText("暫無數據");
        chart_body_heart_rate.setDrawGridBackground(false);
        chart_body_heart_rate.setScaleEnabled(false);
        chart_body_heart_rate.getAxisRight().setEnabled(false);
        chart_body_heart_rate.getLegend().setEnabled(false);
        chart_body_heart_rate.setExtraLeftOffset(-15f);

        XAxis xAxis = chart_body_heart_rate.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(12f);
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        xAxis.setYOffset(-12f);

        YAxis leftAxis = chart_body_heart_rate.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(30);
        leftAxis.setYOffset(-3f);
        // Keeps the y axis starting at zero, whatever the smallest value is.
        leftAxis.setAxisMinimum(0);

        chart_body_heart_rate.invalidate();

        return chart_body_heart_rate;
    }

    public static void setChartData(LineChart mChart, List<Entry> values) {

        // Reusing the first data set keeps the styling applied in the else branch. Both notify
        // calls are needed: the data must recompute its value ranges, and the chart must recompute
        // its axes.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set.setValues(values);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // The empty label never shows while the legend stays disabled, as initChart sets it.
            LineDataSet dataSet = new LineDataSet(values, "");
            dataSet.setColor(Color.parseColor("#FFFFFF"));
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawValues(false);
            dataSet.setDrawCircles(false);
            dataSet.setHighlightEnabled(false);
            LineData data = new LineData(dataSet);
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    public static void notifyDataSetChanged(LineChart mChart, List<Entry> values, final int valueType) {
        // The formatter rebuilds the labels on every call, so they follow the current time when
        // drawn. x values must be whole indices from 0 to 6; for example, x = 6 shows the newest
        // label. Any other index, or any index under an unknown mode, throws
        // ArrayIndexOutOfBoundsException.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValuesProcess(valueType)[(int) value];
            }
        });
        // invalidate only schedules a redraw. When this runs on the UI thread, the values set just
        // after it are what gets drawn.
        mChart.invalidate();
        setChartData(mChart, values);
    }

    private static String[] xValuesProcess(int valueType) {
        String[] week = new String[]{"週日", "週一", "週二", "週三", "週四", "週五", "週六"};
        // Slot 6 always holds the current time or day, and earlier slots step backwards from it.
        String[] format = new String[7];//最终空数组
        if (valueType == dayValue) {
            long time = System.currentTimeMillis();
            for (int j = format.length - 1; j >= 0; j--) {
                format[j] = TimeUtils.dateToString(time, TimeUtils.dateFormat_day);
                // 3 hours is 10800000 ms, so the seven labels span 18 hours ending now.
                time -= (1000 * 60 * 60 * 3);
            }
            return format;
        } else if (valueType == ChartUtils.weekValue) {
            // Calendar numbers Sunday as 1 through Saturday as 7, which matches week[day - 1].
            // Example: on a Tuesday (3), slot 6 gets week[2], then come week[1] and week[0], and
            // the wrap from 1 to 7 gives week[6] in slot 3.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            for (int i = format.length - 1; i >= 0; i--) {
                format[i] = week[day - 1];
                day = day == 1 ? 7 : (day - 1);
            }
            return format;
        } else if (valueType == ChartUtils.monthValue) {
            long time = System.currentTimeMillis();
            for (int k = format.length - 1; k >= 0; k--) {
                format[k] = TimeUtils.dateToString(time, TimeUtils.dateFormat_month);
                // 4 days is 345600000 ms, which is still inside int range, so the labels span 24
                // days ending today.
                time -= (1000 * 60 * 60 * 24 * 4);
            }
            return format;
        }
        // Any other mode yields no labels.
        return new String[]{};
    }
}
