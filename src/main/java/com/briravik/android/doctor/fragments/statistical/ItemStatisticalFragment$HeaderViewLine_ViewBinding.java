/*
 * Assigns the LineChart field of an ItemStatisticalFragment.HeaderViewLine holder from the source
 * view, and nulls it on unbind; a second unbind throws.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.briravik.android.doctor.R;

public class ItemStatisticalFragment$HeaderViewLine_ViewBinding implements Unbinder {
  private ItemStatisticalFragment.HeaderViewLine target;

  @UiThread
  public ItemStatisticalFragment$HeaderViewLine_ViewBinding(
      ItemStatisticalFragment.HeaderViewLine target, View source) {
    this.target = target;

    // The lookup throws, with the quoted field name in its message, when chart_home is absent or
    // is not a LineChart.
    target.chartHome = Utils.findRequiredViewAsType(source, R.id.chart_home, "field 'chartHome'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalFragment.HeaderViewLine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartHome = null;
  }
}
