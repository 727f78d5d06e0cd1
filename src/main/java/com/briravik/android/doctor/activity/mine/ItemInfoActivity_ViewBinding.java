/*
 * Binds ten ItemInfoActivity fields to views found by resource id in a source hierarchy, and
 * clears them again. The constructor looks up each required view, using typed lookups for the
 * text, image, chart, RecyclerView and scroll-view fields so their classes are checked. unbind
 * nulls the stored target and every field, so the binding stops referencing the activity and the
 * activity stops holding the views. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.widgets.LockedNestedScrollView;

public class ItemInfoActivity_ViewBinding implements Unbinder {
  private ItemInfoActivity target;

  @UiThread
  public ItemInfoActivity_ViewBinding(ItemInfoActivity target, View source) {
    this.target = target;

    // A missing id makes findRequiredView fail, and the quoted string names the field in that
    // error.
    target.piView = Utils.findRequiredView(source, R.id.i1, "field 'piView'");
    target.sponsorView = Utils.findRequiredView(source, R.id.i2, "field 'sponsorView'");
    target.purposeView = Utils.findRequiredView(source, R.id.i3, "field 'purposeView'");
    target.enrolledView = Utils.findRequiredView(source, R.id.i4, "field 'enrolledView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.chartHome = Utils.findRequiredViewAsType(source, R.id.chart_home, "field 'chartHome'", LineChart.class);
    target.tvHy = Utils.findRequiredViewAsType(source, R.id.tv_hy, "field 'tvHy'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_yjtd, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", LockedNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which is what makes a repeated unbind
    // hit the exception above.
    this.target = null;

    target.piView = null;
    target.sponsorView = null;
    target.purposeView = null;
    target.enrolledView = null;
    target.tvTitle = null;
    target.imageView = null;
    target.chartHome = null;
    target.tvHy = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
  }
}
