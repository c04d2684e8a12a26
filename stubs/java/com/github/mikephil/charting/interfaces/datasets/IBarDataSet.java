// Stand-in for MPAndroidChart 3.1.0 (not served here): what a bar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Values per stacked bar (1 if no bar is stacked). */
    int getStackSize();
}
