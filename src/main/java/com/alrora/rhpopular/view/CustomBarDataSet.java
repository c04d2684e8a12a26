/*
 * Lets an MPAndroidChart bar data set colour each bar through a callback: getColor(index) asks the
 * OnItemCustomColor when one is set and otherwise falls back to the colours set on the BarDataSet.
 */
package com.alrora.rhpopular.view;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * @ClassName: CustomBarDataSet
 * @Description: Customize each histogram color
 */
public class CustomBarDataSet extends BarDataSet {
    private OnItemCustomColor customColor;
    public CustomBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setCustomColor(OnItemCustomColor customColor) {
        this.customColor = customColor;
    }

    public interface OnItemCustomColor {
        int getColor(int index);
    }

    @Override
    public int getColor(int index) {
        if (customColor == null) {
            return super.getColor(index);
        }
        else {
            return customColor.getColor(index);
        }
    }
}
