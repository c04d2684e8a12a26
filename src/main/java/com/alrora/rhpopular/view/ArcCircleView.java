package com.alrora.rhpopular.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrora.rhpopular.R;

/**
 * Gauge with a 280° arc split into coloured segments by interval, plus a pointer, value text, unit
 * and an evaluation label. Call init(float[], int[], int) before updateVal so the range and
 * segments exist.
 */
public class ArcCircleView extends View {
    protected Paint roundPaint;//rect helper
    protected int mWidth, mHeight;//view width,height
    protected int mCx, mCy;//view centric x and y
    protected int radius;//view radius
    protected int circleRadius;//circle radius
    protected Paint pointerPaint;//pointer paint
    protected float textSizeDial = 24f;//dial text size
    protected float[] interval;
    protected int radiusDial;//dial display radius
    protected int bgRadius;//custom background radius
    protected float maxVal = 300;
    protected float minVal = 0;
    protected float valRange;
    protected Float realVal;//current value, null until one is set
    protected float stepDegree;//each dial scale spacing
    protected float sRoateDegree;//canvas rotation factor
    protected Paint.FontMetrics pointerFontMetrics;//font related information
    protected Paint.FontMetrics unitFontMetrics;//font related information
    protected float valTextSize = 60;//value text size
    protected float pointerTextSize = 40;//pointer value text size
    protected String unit = "";//unit
    protected float pointerLineDegree = 130f;//pointer from the starting point Angle
    protected float sweepAngle = 0;//the angle swept by the pointer
    protected float arcStartDegree = 130f;//arc Starting point Angle
    protected String formatter = "%.0f";
    private Paint arcPaint;
    protected String[] evalType;//mass evaluation
    protected Paint evalPaint;
    protected Paint.FontMetrics evalFontMetrics;
    private int[] colors;//color resources for each range
    protected int drawDialNum = 100;
    protected Paint valPaint;//numerical text painter
    protected Paint.FontMetrics valFontMetrics;
    protected String valText = "--";
    protected Paint unitPaint;
    protected float dialStep = 1;
    protected int dialPower = 0;
    int arcW = 40;//Arc width
    private int SWEEPANGLE = 280;
    private Context context;
    private int color;

    public ArcCircleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ArcCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ArcCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ArcCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();

    }

    /**
     * Initializes
     */
    protected void init() {
        this.color = context.getColor(R.color.main);
        roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcW);
        arcPaint.setColor(this.color);
        arcPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setTextSize(textSizeDial);
        pointerPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.BLACK);
        pointerFontMetrics = pointerPaint.getFontMetrics();

        valPaint = new Paint();
        valPaint.setAntiAlias(true);
        valPaint.setTextAlign(Paint.Align.CENTER);
        valPaint.setTextSize(pointerTextSize);
        valPaint.setColor(Color.BLACK);
        valFontMetrics = valPaint.getFontMetrics();

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextSize(pointerTextSize - 6);
        unitPaint.setColor(context.getColor(R.color.hint));
        unitFontMetrics = unitPaint.getFontMetrics();

        evalPaint = new Paint();
        evalPaint.setAntiAlias(true);
        evalPaint.setTextAlign(Paint.Align.CENTER);
        evalPaint.setTextSize(pointerTextSize - 2);
        evalFontMetrics = evalPaint.getFontMetrics();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);
        drawPointer(canvas);
        drawValText(canvas);
        drawUnit(canvas);
        drawEval(canvas);
    }

    /**
     * Drawing color streamer
     *
     * @param canvas
     */
    private void drawArcs(Canvas canvas) {
        //superimposition bar
        RectF oval = new RectF(mCx - radiusDial, mCy - radiusDial, mCx + radiusDial, mCy + radiusDial);
        // The gap is centred at the bottom. (360 - 280) / 2 + 90 = 130, so the arc runs clockwise
        // from 130° to 410°.
        float startDegree = (360 - SWEEPANGLE) / 2 + 90;
        float fullTime = 0;
        float degree;
        if (interval == null) return;
        // Sum of the segment widths. For {0, 60, 100, 300} it is 300, which maps onto the 280°
        // arc.
        for (int i = 0; i < interval.length - 1; i++)
            fullTime += interval[i + 1] - interval[i];//calculate total time

        //last paragraph arc
        canvas.save();
        // The last segment is drawn first with a round cap. The segments drawn after it cover its
        // inner round end, so only the two outer ends of the whole arc look rounded.
        degree = ((interval[interval.length - 1] - interval[interval.length - 2]) / fullTime) * SWEEPANGLE;//SWEEPANGLE Indicates the angle of an arc
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The last segment always takes the last colour, not colors[i % colors.length].
        arcPaint.setColor(context.getColor(colors[colors.length - 1]));
        canvas.drawArc(oval, startDegree + SWEEPANGLE - degree, degree, false, arcPaint);
        canvas.restore();

        for (int i = 0; i < interval.length - 2; i++) {
            //start_angle end angle
            canvas.save();
            // The first segment keeps a round start cap. Its round end is covered by the BUTT
            // segment drawn after it.
            if (i == 0)
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
            else
                arcPaint.setStrokeCap(Paint.Cap.BUTT);
            degree = ((interval[i + 1] - interval[i]) / fullTime) * SWEEPANGLE;
            arcPaint.setColor(context.getColor(colors[i % colors.length]));
            canvas.drawArc(oval, startDegree, degree, false, arcPaint);
            canvas.restore();
            //follow up
            startDegree += degree;
        }
    }

    /**
     * Draw the pointer
     *
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        if (interval == null) return;
        // The pointer stays hidden until updateVal sets a value.
        if (realVal == null) return;
        canvas.save();
        canvas.translate(mCx, mCy);
        //arc start angle arc pointer angle - compensation value
        canvas.rotate(arcStartDegree + sweepAngle - 5.2f);
        Path path = new Path();
        // The triangle points outward. With arcW 40 its base is at radiusDial - 60 and its tip at
        // radiusDial - 20, the inner edge of the 40-wide stroke.
        path.moveTo(radiusDial - arcW - arcW / 2, 0);
        path.lineTo(radiusDial - arcW / 2, arcW / 2);
        path.lineTo(radiusDial - arcW - arcW / 2, arcW);
        path.close();
        canvas.drawPath(path, pointerPaint);
        canvas.restore();
    }

    /**
     * Draw the value text
     *
     * @param canvas
     */
    private void drawValText(Canvas canvas) {
        //Calculate the baseline position of the text
        canvas.save();
        canvas.translate(mCx, mCy + circleRadius / 4);
        float x = 0.f;
        // (bottom - top) / 2 - bottom puts the text's vertical centre at the origin. The -100 then
        // lifts it 100 px.
        int y = (int) ((valFontMetrics.bottom - valFontMetrics.top) / 2 + 0.f - valFontMetrics.bottom) - 100;
        // The size is applied at draw time, so setTextSize shows on the next redraw. The baseline
        // still uses metrics captured at size 40 in init().
        valPaint.setTextSize(valTextSize);
        //draw the text
        canvas.drawText(valText, x, y, valPaint);
        canvas.restore();
    }

    /**
     * draw unit
     *
     * @param canvas
     */
    private void drawUnit(Canvas canvas) {
        //Calculate the baseline position of the text
        canvas.save();
        // Integer division applies to each term. With circleRadius 192 the offset is 96 + 64 =
        // 160.
        canvas.translate(mCx, mCy + circleRadius / 2 + circleRadius / 3);
        float x = 0.f;
        int y = (int) ((unitFontMetrics.bottom - unitFontMetrics.top) / 2 + 0.f - unitFontMetrics.bottom) - 100;
        //draw the text
        canvas.drawText(unit, x, y, unitPaint);
        canvas.restore();
    }

    /**
     * The mass evaluation of drawing
     */
    private void drawEval(Canvas canvas) {
        if (interval == null || evalType == null) return;
        if (realVal == null) return;
        String eval = "";
        int evalColorNumber = color;
        // This picks the first segment whose upper bound is above realVal. Segment 1 also includes
        // its upper bound, and the last segment catches the rest. For {0, 60, 100, 300}: 60 and
        // 100 both give segment 1, and 300 gives segment 2.
        for (int i = 0; i < interval.length - 1; i++) {
            if (i != 1 || !(interval[i + 1] >= realVal && realVal >= interval[i]))
                if (!(interval[i + 1] > realVal) && (i + 1) < (interval.length - 1))
                    continue;
            evalColorNumber = context.getColor(colors[i % colors.length]);
            // If evalType has fewer entries, the colour still changes but the label stays empty.
            if (i < evalType.length)
                eval = evalType[i];
            break;
        }
        //Calculate the baseline position of the text
        canvas.save();
        canvas.translate(mCx, mCy + bgRadius);
        float x = 0.f;
        int y = (int) ((evalFontMetrics.bottom - evalFontMetrics.top) / 2 + 0.f - evalFontMetrics.bottom) - 100;
        evalPaint.setColor(evalColorNumber);
        //draw the text
        canvas.drawText(eval, x, y, evalPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are computed only on the first measure. Later passes with other specs keep the
        // first result.
        if (mWidth == 0 || mHeight == 0) {
            int defaultWidth = getSuggestedMinimumWidth();
            int defaultHeight = getSuggestedMinimumHeight();
            // Size information is available and can be used in onDraw.
            mWidth = resolveMeasured(widthMeasureSpec, defaultWidth);
            mHeight = resolveMeasured(heightMeasureSpec, defaultHeight);
            mCx = mWidth / 2;  //Get the center of the circle X
            mCy = mHeight / 2;
            // For 600x800: radius 300, bgRadius 264, circleRadius 192, and radiusDial 264.
            radius = Math.min(mWidth, mHeight) / 2;  //Radius is half of the smaller side
            //Background radius
            bgRadius = (int) (radius * 0.88f);
            //Circular border radius
            circleRadius = (int) (radius * 0.64f);
            //The initialization radius of the scale should be the same as the background radius
            radiusDial = bgRadius;
        }
    }

    /**
     * Data Initialization:
     *
     * @param data       Data number
     * @param eachColors The color corresponding to the interval is taken if the value is null
     * @param fracion    Retain the digits after the decimal point.
     */
    public void init(float[] data, int[] eachColors, int fracion) {
        // With fewer than two boundaries there is no segment, so the call is ignored and the
        // previous state is kept.
        if (data.length < 2) return;
        if (eachColors == null || eachColors.length == 0) {
            // A single fallback colour keeps the modulo and the last-colour lookups in drawArcs
            // valid.
            eachColors = new int[]{R.color.main};
        }
        // This clears any earlier value, so the pointer and label stay hidden until updateVal.
        realVal = null;
        valText = "--";
        // fracion 2 gives power 100, dialStep 0.01 and formatter "%.2f".
        double power = Math.pow(10, fracion);
        dialStep = (float) (1.0 / power);
        dialPower = (int) (power * 1);
        // 360 - (170 - 130) * 2 = 280. This equals SWEEPANGLE only while pointerLineDegree stays
        // 130.
        float arc = 360f - (170f - pointerLineDegree) * 2;
        this.interval = data;
        this.colors = eachColors;
        // Min and max come from all entries, not just the first and last.
        maxVal = minVal = data[0];
        for (float aData : data) {
            if (aData > maxVal) maxVal = aData;
            if (aData < minVal) minVal = aData;
        }
        valRange = maxVal - minVal;
        //Format string
        formatter = "%." + fracion + "f";
        //Reset interval parameter
        drawDialNum = (int) (Math.ceil(valRange / dialStep));
        stepDegree = arc / drawDialNum;
        //Calculate the canvas rotation factor
        sRoateDegree = stepDegree / dialStep;
        invalidate();
    }

    /**
     * set the value to refresh the view
     *
     * @param val value
     */
    public void updateVal(float val) {
        // Only the pointer is clamped. The text below shows val as passed, so 350 on a 0–300 range
        // shows "350" with the pointer at the end.
        realVal = Math.max(Math.min(val, maxVal), minVal);
        valText = String.format(formatter, val);
        float arc = 360f - (170f - pointerLineDegree) * 2;
        // Range 0–300 with value 150 gives a sweep of 140°.
        sweepAngle = (realVal - minVal) / valRange * arc;
        invalidate();
    }

    /**
     * Parsing view size
     *
     * @param measureSpec
     * @param defaultSize
     * @return
     */
    private int resolveMeasured(int measureSpec, int defaultSize) {
        int result = 0;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(size, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = defaultSize;
        }
        return result;
    }

    public void setTextSize(float textSize) {
        this.valTextSize = textSize;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setEvalType(String[] evalType) {
        this.evalType = evalType;
    }

    /**
     * This takes effect only for the eval default colour. It does not redraw.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
