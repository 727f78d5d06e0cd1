package com.briravik.android.doctor.interfaces.impl;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Map;

/**
 * X-axis labels of the statistics charts: the entry's x value (its index) is looked up in the map
 * of date labels. The map is kept, not copied, so labels added later show too.
 */
public class XValFmtDateFormatter implements IAxisValueFormatter {
    private final Map<Integer, String> labels;

    public XValFmtDateFormatter(Map<Integer, String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Math.round maps positions such as 1.6 and 2.4 to entry 2. A missing map or label shows
        // as empty text.
        String label = labels == null ? null : labels.get(Math.round(value));
        return label == null ? "" : label;
    }
}
