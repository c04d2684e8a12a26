// Stand-in for MPAndroidChart 3.1.0 (not served here): the base of the line and bar charts. It keeps
// the two y axes, grid background and zoom, and draws a plain picture: axes with labels from their
// formatters, grid lines, the data (by the subclass), the selection and the legend. A tap selects
// the nearest entry, a pinch zooms (when scaling is enabled), a drag moves a zoomed chart; the
// gesture listener hears of each. getScaleX() is the horizontal zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean scaleEnabled = true;
    private float zoomX = 1f;
    private float zoomY = 1f;
    // How far (in x units) a zoomed chart is moved right from its start.
    private float panX;

    // Computed by computeRanges(): the content area and the value ranges it shows.
    protected final RectF content = new RectF();
    protected float xFrom;
    protected float xTo;
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean moved;
    private boolean pinching;
    private float pinchSpacing;
    private ChartTouchListener.ChartGesture gesture = ChartTouchListener.ChartGesture.NONE;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** Whether a pinch may zoom the chart. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Multiplies the zoom by the factors; the chart never zooms out beyond showing everything. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The x and y arguments are ignored: the left edge of the view stays put, whereas
        // MPAndroidChart zooms about the given point.
        zoomX = Math.max(1f, zoomX * scaleX);
        zoomY = Math.max(1f, zoomY * scaleY);
        invalidate();
    }

    /** Undoes all zooming and moving. */
    public void fitScreen() {
        zoomX = 1f;
        zoomY = 1f;
        panX = 0f;
        invalidate();
    }

    /** The horizontal zoom (1 shows all entries). */
    @Override
    public float getScaleX() {
        return zoomX;
    }

    /** Extra room (x units) at each end of the x range, e.g. for half a bar. */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawHighlight(Canvas canvas) {
        IDataSet<? extends Entry> set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(set.getHighLightColor());
        float x = mapX(highlighted.getX());
        // Only a vertical line is drawn here; MPAndroidChart's line charts also draw a horizontal
        // highlight line by default.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
    }

    protected float mapX(float x) {
        return content.left + (x - xFrom) / (xTo - xFrom) * content.width();
    }

    protected float mapY(float y, YAxis.AxisDependency side) {
        float[] range = side == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private static boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    protected void computeRanges() {
        float left = dp(8 + extraLeftOffset) + (showsLabels(axisLeft) ? dp(32) : 0);
        float right = getWidth() - dp(8) - (showsLabels(axisRight) ? dp(32) : 0);
        float bottom = getHeight() - dp(8) - (showsLabels(xAxis) ? dp(20) : 0) - (legend.isEnabled() ? dp(20) : 0);
        content.set(left, dp(8), Math.max(left + 1, right), Math.max(dp(9), bottom));

        float min = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - xPadding();
        float max = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax() + xPadding();
        if (max <= min) {
            max = min + 1;
        }
        float visible = (max - min) / zoomX;
        panX = Math.max(0f, Math.min(panX, (max - min) - visible));
        xFrom = min + panX;
        xTo = xFrom + visible;
        yRange(axisLeft, leftRange);
        yRange(axisRight, rightRange);
    }

    private void yRange(YAxis axis, float[] out) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set.getEntryCount() > 0 && set.getAxisDependency() == axis.getAxisDependency()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min > max) {
            min = data.getYMin();
            max = data.getYMax();
        }
        // Without a custom minimum the range always reaches down to 0 in this stub; MPAndroidChart
        // instead lowers the data minimum by the axis's bottom space (10 % by default) and does
        // not force zero.
        min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : Math.min(0f, min);
        max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : max + (max - min) * 0.1f;
        if (max <= min) {
            max = min + 1;
        }
        out[0] = min;
        out[1] = min + (max - min) / zoomY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, leftRange);
        drawYAxis(canvas, axisRight, rightRange);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        if (highlighted != null) {
            drawHighlight(canvas);
        }
        canvas.restore();
        drawLegend(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float range = xTo - xFrom;
        float step = range / Math.max(1, xAxis.getLabelCount());
        float granularity = xAxis.getGranularity();
        // Granularity applies here whenever it is positive, so the default of 1 always rounds the
        // step up to a multiple of it; MPAndroidChart applies granularity only after
        // setGranularity turns it on.
        if (granularity > 0) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        if (step <= 0) {
            step = 1;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(xAxis.getTextSize()));
        // BOTH_SIDED puts labels only below the chart in this stub; MPAndroidChart draws them
        // above and below.
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float labelY = top ? content.top - dp(xAxis.getYOffset())
                : content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize();
        for (float v = (float) Math.ceil(xFrom / step) * step; v <= xTo; v += step) {
            float x = mapX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
                if (label != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(xAxis.getTextColor());
                    canvas.drawText(label, x, labelY, paint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            // The axis line takes the grid colour in this stub; MPAndroidChart gives it its own
            // colour and width.
            paint.setColor(xAxis.getGridColor());
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        int count = Math.max(2, axis.getLabelCount());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? content.left - dp(4 + axis.getXOffset()) : content.right + dp(4 + axis.getXOffset());
        for (int i = 0; i < count; i++) {
            // Labels always sit at exactly even steps between the range's ends, as if the label
            // count were forced; MPAndroidChart picks rounded steps unless the count is forced.
            float v = range[0] + i * (range[1] - range[0]) / (count - 1);
            float y = mapY(v, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getFormattedValue(v, axis);
                if (label != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(axis.getTextColor());
                    canvas.drawText(label, labelX, y + dp(axis.getYOffset()), paint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getGridColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float x = content.left;
        float y = getHeight() - dp(6);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            x += dp(12);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + dp(legend.getXEntrySpace());
        }
    }

    private static float spacing(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                moved = false;
                pinching = false;
                gesture = ChartTouchListener.ChartGesture.NONE;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(ev, gesture);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (scaleEnabled && ev.getPointerCount() >= 2) {
                    pinching = true;
                    pinchSpacing = spacing(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && ev.getPointerCount() >= 2) {
                    float spacing = spacing(ev);
                    if (pinchSpacing > 0 && spacing > 0) {
                        float factor = spacing / pinchSpacing;
                        pinchSpacing = spacing;
                        // A pinch zooms only x in this stub; MPAndroidChart also scales y unless y
                        // scaling is turned off.
                        zoom(factor, 1f, ev.getX(), ev.getY());
                        gesture = ChartTouchListener.ChartGesture.PINCH_ZOOM;
                        if (gestureListener != null) {
                            gestureListener.onChartScale(ev, factor, 1f);
                        }
                    }
                } else if (!pinching) {
                    if (Math.abs(ev.getX() - downX) > touchSlop) {
                        moved = true;
                    }
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    if (moved && zoomX > 1f && hasData() && content.width() > 0) {
                        panX -= dx / content.width() * (xTo - xFrom);
                        gesture = ChartTouchListener.ChartGesture.DRAG;
                        invalidate();
                        if (gestureListener != null) {
                            gestureListener.onChartTranslate(ev, dx, 0f);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && !pinching) {
                    gesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    tap(ev.getX());
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(ev);
                    }
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(ev, gesture);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(ev, gesture);
                }
                return true;
            default:
                return true;
        }
    }

    // Selects the entry nearest the tapped x in the first data set that allows selection.
    private void tap(float touchX) {
        if (!hasData()) {
            return;
        }
        computeRanges();
        float x = xFrom + (touchX - content.left) / content.width() * (xTo - xFrom);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set.isHighlightEnabled() && set.getEntryCount() > 0) {
                // This picks the first selectable set rather than the nearest entry over all sets.
                // Tapping the selected entry again keeps it selected, whereas MPAndroidChart
                // clears the selection.
                highlightValue(x, i, true);
                return;
            }
        }
        highlighted = null;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onNothingSelected();
        }
    }
}
