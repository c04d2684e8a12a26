// Stand-in for MPAndroidChart 3.1.0 (not served here): a bar chart view. Draws each bar (or each
// segment of a stacked bar) in the colour its data set gives for its index, BarData's bar width
// wide, with value labels as the set asks; the selected bar is shaded.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the x range leaves room for the full width of the first and last bars. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() {
        return fitBars ? data.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            int stackSize = set.getStackSize();
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = mapX(e.getX() - half);
                float right = mapX(e.getX() + half);
                float[] vals = e.getYVals();
                if (vals == null) {
                    paint.setColor(set.getColor(j));
                    canvas.drawRect(left, mapY(Math.max(0, e.getY()), set.getAxisDependency()), right,
                            mapY(Math.min(0, e.getY()), set.getAxisDependency()), paint);
                } else {
                    // Negative parts are stacked onto the running total here; MPAndroidChart
                    // stacks negative values downward from zero, apart from the positive ones.
                    float base = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        paint.setColor(set.getColor(j * stackSize + k));
                        canvas.drawRect(left, mapY(base + vals[k], set.getAxisDependency()), right,
                                mapY(base, set.getAxisDependency()), paint);
                        base += vals[k];
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    String label = set.getValueFormatter().getFormattedValue(e.getY());
                    if (label != null) {
                        paint.setColor(set.getValueTextColor());
                        paint.setTextSize(dp(set.getValueTextSize()));
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(label, (left + right) / 2, mapY(e.getY(), set.getAxisDependency()) - dp(2), paint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        IBarDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getHighLightColor());
        // The alpha is fixed at 120 in this stub; MPAndroidChart takes the set's highlight alpha,
        // which defaults to 120.
        paint.setAlpha(120);
        canvas.drawRect(mapX(highlighted.getX() - half), mapY(highlighted.getY(), set.getAxisDependency()),
                mapX(highlighted.getX() + half), mapY(0, set.getAxisDependency()), paint);
        paint.setAlpha(255);
    }
}
