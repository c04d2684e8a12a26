// Stand-in for MPAndroidChart 3.1.0 (not served here): the chart's description (this stand-in
// draws none; only whether it is enabled is kept).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
