// Stand-in for MPAndroidChart 3.1.0 (not served here): a line chart view. Draws each line data set
// as straight segments through its entries, with circles and value labels as the set asks.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) {
                continue;
            }
            // Always straight segments: MPAndroidChart also applies the set's mode (cubic,
            // stepped) and fill, which are ignored here.
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = mapX(e.getX());
                float y = mapY(e.getY(), set.getAxisDependency());
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            // A fixed 1 dp; MPAndroidChart uses the set's line width.
            paint.setStrokeWidth(dp(1));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = mapX(e.getX());
                float y = mapY(e.getY(), set.getAxisDependency());
                paint.setStyle(Paint.Style.FILL);
                if (set.isDrawCirclesEnabled()) {
                    float radius = dp(set.getCircleRadius());
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white and half the radius in this stub;
                        // MPAndroidChart takes the set's hole colour and hole radius.
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, radius / 2, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    String label = set.getValueFormatter().getFormattedValue(e.getY());
                    if (label != null) {
                        paint.setColor(set.getValueTextColor());
                        canvas.drawText(label, x, y - dp(set.getCircleRadius() + 2), paint);
                    }
                }
            }
        }
    }
}
