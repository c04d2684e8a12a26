// Stand-in for MPAndroidChart 3.1.0 (not served here): the legend: one coloured box and label
// per data set, spaced xEntrySpace (dp) apart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private float xEntrySpace = 6f;

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
