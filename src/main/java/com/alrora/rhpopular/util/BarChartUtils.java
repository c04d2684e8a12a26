/*
 * Sets up an MPAndroidChart bar chart with white text, no legend, no left axis and no zoom, then
 * loads data into it. The label overload builds a white, all-zero data set of 24 bars and hands it
 * to the BarData overload. That overload applies the styling and then calls setData. setData can
 * be called on its own later to swap in new data.
 */
package com.alrora.rhpopular.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarChartUtils {

    /**
     * 初始化
     *
     * @param mChart BarChart
     * @param data   标签
     * @return BarChart
     */
    public static BarChart initChart(BarChart mChart, String data) {
        // The string becomes the data set's label. It is not shown, because the legend is disabled
        // below.
        BarDataSet dataSet = new BarDataSet(getEmptyData(), data);
        dataSet.setColor(Color.WHITE);
        dataSet.setDrawValues(false);
        initChart(mChart, new BarData(dataSet));
        return mChart;
    }

    public static BarChart initChart(BarChart mChart, BarData data) {
        mChart.setScaleEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.WHITE);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.WHITE);
        // The axis starts at 0 even though the first bar sits at x = 1.
        xAxis.setAxisMinimum(0);
        // Granularity 1 keeps x labels on whole numbers, so each label lines up with one bar slot
        // from 1 to 24.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return StringUtils.convertByPattern(value);
            }
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setGridColor(Color.WHITE);
        // Asks for about five labels. The false flag lets the chart choose round values instead of
        // forcing exactly five.
        rightAxis.setLabelCount(5, false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        // Pads the x range by half a bar width on each side, so the edge bars are drawn in full.
        mChart.setFitBars(true);

        setData(mChart, data);

        return mChart;
    }

    /**
     * 设置显示数据
     *
     * @param mChart       BarChart
     * @param data         数据
     */
    public static void setData(BarChart mChart, BarData data) {
        mChart.setData(data);

        // setData alone does not redraw the chart; invalidate schedules the redraw.
        mChart.invalidate();
    }

    private static List<BarEntry> getEmptyData() {
        List<BarEntry> values = new ArrayList<>();
        // Produces x = 1..24, each with y = 0, so the chart shows 24 zero-height bars until real
        // data replaces them.
        for (int index = 1; index <= 24; index++) {
            values.add(new BarEntry(index, 0));
        }
        return values;
    }
}
