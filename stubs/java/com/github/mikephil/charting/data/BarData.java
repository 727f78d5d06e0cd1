// Stand-in for MPAndroidChart 3.0.x (not served): the bars of a bar chart (sets given as null are left out).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets = new ArrayList<>();

    public BarData(BarDataSet... sets) {
        if (sets != null) {
            for (BarDataSet set : sets) {
                if (set != null) {
                    dataSets.add(set);
                }
            }
        }
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }
}
