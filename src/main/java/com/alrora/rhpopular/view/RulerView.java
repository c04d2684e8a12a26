/*
 * Combines a scale bar with title, current-value and unit text views, all inflated from
 * ruler_view. As the scale bar scrolls, its callback writes the scale text into the current-value
 * view and then passes the same values on to an optional outer listener. XML attributes set the
 * step, title and unit. setStep, setMin and setMax pass their values through to the scale bar.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.listener.OnScrollListener;

public class RulerView extends LinearLayout {
    private MnScaleBar scaleBar;
    private TextView currentValue;
    private TextView titleName;
    private TextView unitName;
    private double step;
    private OnScrollListener onScrollListener;
    private TypedArray rulerType;

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.ruler_view, this);

        currentValue = (TextView) findViewById(R.id.currentValue);
        unitName = (TextView) findViewById(R.id.unitName);
        titleName = (TextView) findViewById(R.id.titleName);
        scaleBar = (MnScaleBar) findViewById(R.id.scale_bar);
        // The outer listener is looked up on each scroll, so it can be set at any time after
        // construction.
        scaleBar.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int value, String scaleNumber) {
                currentValue.setText(scaleNumber);

                if (onScrollListener != null) {
                    onScrollListener.onScrollScale(value, scaleNumber);
                }
            }
        });

        rulerType = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        // Index 2 is the title, index 3 is the unit and index 1 is the step, which defaults to 1.
        // Index 0 isn't read here. getString returns null when an attribute is absent.
        String titleStr = rulerType.getString(2);
        String unitStr = rulerType.getString(3);
        double stepLen = (double) rulerType.getFloat(1, 1);
        rulerType.recycle();
        // This assignment stores the step in the field and passes it to the scale bar in one
        // expression.
        scaleBar.setStep(step = stepLen);

        // When an attribute is absent, the text from the layout is kept.
        if (titleStr != null) {
            setTitleName(titleStr);
        }

        if (unitStr != null) {
            setUnitName(unitStr);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public TextView getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String value) {
        currentValue.setText(value);
    }

    public TextView getUnitName() {
        return unitName;
    }

    public void setUnitName(String value) {
        unitName.setText(value);
    }

    public TextView getTitleName() {
        return titleName;
    }

    public void setTitleName(String value) {
        titleName.setText(value);
    }

    public void setStep(double step) {
        this.step = step;
        // This keeps the field and the scale bar's step the same.
        scaleBar.setStep(step);
    }

    public void setMin(int min) {
        // The minimum and maximum are stored only in the scale bar, not in this view.
        scaleBar.setMin(min);
    }

    public void setMax(int max) {
        scaleBar.setMax(max);
    }
}
