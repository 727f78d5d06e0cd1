package com.briravik.android.doctor.ui.widgets.helpers;

import com.briravik.android.doctor.ui.widgets.HomeHeaderView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the visit numbers of the home header into its visits bar chart: one bar each for the
 * visits to start, ongoing, completed and out of window. With all numbers 0 the chart keeps its
 * no-data text.
 */
public class HomeNumUIHelpers {

    public static void fillNumViews(HomeHeaderView.HeaderViewNum num, HomeHeaderView.HeadViews views) {
        final HorizontalBarChart chart = views.mHbcVisitsStatistical;
        // With no numbers or no chart the chart is left as it was.
        if (num == null || chart == null) return;
        // The index of each value is its bar's x position, so this order fixes the bar order.
        final int[] values = {num.tobeStartNum, num.ongoingVisitNum, num.completedNum, num.outOfWindowNum};
        int total = 0;
        final List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            entries.add(new BarEntry(i, values[i]));
            total += values[i];
        }
        // Null data when all numbers are 0, so the chart shows its no-data text instead of empty
        // bars.
        chart.setData(total == 0 ? null : new BarData(new BarDataSet(entries, "")));
        chart.invalidate();
    }
}
