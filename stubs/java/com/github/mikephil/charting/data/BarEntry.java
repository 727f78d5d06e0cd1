// Stand-in for MPAndroidChart 3.0.x (not served): one bar: its position x and its value y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
