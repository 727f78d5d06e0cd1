// Stand-in for MPAndroidChart 3.0.x (not served): the chart's description text (shown when enabled; the app turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
