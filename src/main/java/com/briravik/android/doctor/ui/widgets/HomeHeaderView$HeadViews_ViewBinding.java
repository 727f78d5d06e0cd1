/*
 * Binds the fourteen views of HomeHeaderView.HeadViews from an inflated layout and later clears
 * them again. The constructor looks up each view by id under source, checks its type and assigns
 * it into the target's public field. unbind nulls the same fields and drops the target, so a
 * second unbind throws. ButterKnife.bind(mHeadViews, mView) in HomeHeaderView reaches this class
 * by its name.
 */
package com.briravik.android.doctor.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.briravik.android.doctor.R;

public class HomeHeaderView$HeadViews_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as already cleared.
   */
  private HomeHeaderView.HeadViews target;

  @UiThread
  public HomeHeaderView$HeadViews_ViewBinding(HomeHeaderView.HeadViews target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.mBtn1NeedPlan = Utils.findRequiredViewAsType(source, R.id.btn_home_icon_1_need_plan, "field 'mBtn1NeedPlan'", Button.class);
    // The field named mBtn2Planed takes the quick record button, which is why HomeHeaderView
    // routes that button's clicks by the quick record id.
    target.mBtn2Planed = Utils.findRequiredViewAsType(source, R.id.btn_home_icon_3_quick_record, "field 'mBtn2Planed'", Button.class);
    target.mBtn3NeedFillForm = Utils.findRequiredViewAsType(source, R.id.btn_home_icon_2_need_fill_form, "field 'mBtn3NeedFillForm'", Button.class);
    target.mVgNotify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'mVgNotify'", ViewGroup.class);
    target.mVgNotify1 = Utils.findRequiredViewAsType(source, R.id.ll_notify_1, "field 'mVgNotify1'", ViewGroup.class);
    target.mTvNotify1 = Utils.findRequiredViewAsType(source, R.id.tv_notify_1, "field 'mTvNotify1'", TextView.class);
    target.mTvNotify1Date = Utils.findRequiredViewAsType(source, R.id.tv_notify_1_date, "field 'mTvNotify1Date'", TextView.class);
    target.mVgNotify2 = Utils.findRequiredViewAsType(source, R.id.ll_notify_2, "field 'mVgNotify2'", ViewGroup.class);
    target.mTvNotify2 = Utils.findRequiredViewAsType(source, R.id.tv_notify_2, "field 'mTvNotify2'", TextView.class);
    target.mTvNotify2Date = Utils.findRequiredViewAsType(source, R.id.tv_notify_2_date, "field 'mTvNotify2Date'", TextView.class);
    target.mVgNoDataMask = Utils.findRequiredViewAsType(source, R.id.ll_notify_no_data_mask, "field 'mVgNoDataMask'", ViewGroup.class);
    target.mHbcVisitsStatistical = Utils.findRequiredViewAsType(source, R.id.hbc_visits_statistical, "field 'mHbcVisitsStatistical'", HorizontalBarChart.class);
    target.mLcActionStatistical = Utils.findRequiredViewAsType(source, R.id.lc_action_statistical, "field 'mLcActionStatistical'", LineChart.class);
    target.mVgHbcContainer = Utils.findRequiredViewAsType(source, R.id.ll_hbc_container, "field 'mVgHbcContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeaderView.HeadViews target = this.target;
    // Makes unbind one-shot: the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the target even
    // while the fields are being reset.
    this.target = null;

    // Nulling every field drops the target's references to the inflated views.
    target.mBtn1NeedPlan = null;
    target.mBtn2Planed = null;
    target.mBtn3NeedFillForm = null;
    target.mVgNotify = null;
    target.mVgNotify1 = null;
    target.mTvNotify1 = null;
    target.mTvNotify1Date = null;
    target.mVgNotify2 = null;
    target.mTvNotify2 = null;
    target.mTvNotify2Date = null;
    target.mVgNoDataMask = null;
    target.mHbcVisitsStatistical = null;
    target.mLcActionStatistical = null;
    target.mVgHbcContainer = null;
  }
}
