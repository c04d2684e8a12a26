// Stand-in for MPAndroidChart 3.1.0 (not served here): a bar chart's entries; getColor(index)
// gives the colour of the index-th bar, or for stacked bars of the index-th segment counted
// across bars (bar * stack size + segment).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : getValues()) {
            if (e.getYVals() != null) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }
}
