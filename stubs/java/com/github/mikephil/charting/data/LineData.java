// Stand-in for MPAndroidChart 3.0.x (not served): the lines of a line chart (sets given as null are left out).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public LineData(ILineDataSet... sets) {
        if (sets != null) {
            for (ILineDataSet set : sets) {
                if (set != null) {
                    dataSets.add(set);
                }
            }
        }
    }

    public LineData(List<ILineDataSet> sets) {
        this(sets.toArray(new ILineDataSet[0]));
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The smallest x of all points, 0 without points. */
    public float getXMin() {
        return bound(true, true);
    }

    /** The largest x of all points, 0 without points. */
    public float getXMax() {
        return bound(true, false);
    }

    /** The smallest y of all points, 0 without points. */
    public float getYMin() {
        return bound(false, true);
    }

    /** The largest y of all points, 0 without points. */
    public float getYMax() {
        return bound(false, false);
    }

    private float bound(boolean x, boolean min) {
        Float result = null;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                if (result == null || (min ? v < result : v > result)) {
                    result = v;
                }
            }
        }
        return result == null ? 0f : result;
    }
}
