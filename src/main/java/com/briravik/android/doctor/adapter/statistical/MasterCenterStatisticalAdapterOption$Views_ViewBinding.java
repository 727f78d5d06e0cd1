/*
 * Looks up the five TextViews of a visit statistics row by id and stores them in a
 * MasterCenterStatisticalAdapterOption.Views holder: visit name, to-be-visited, out-of-window,
 * ongoing and finished. unbind nulls all five, so the holder is only usable between construction
 * and unbind.
 */
package com.briravik.android.doctor.adapter.statistical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterStatisticalAdapterOption$Views_ViewBinding implements Unbinder {
  private MasterCenterStatisticalAdapterOption.Views target;

  /**
   * All five lookups are required. A missing id or a view that is not a TextView throws, and the
   * quoted field name appears in the message.
   */
  @UiThread
  public MasterCenterStatisticalAdapterOption$Views_ViewBinding(
      MasterCenterStatisticalAdapterOption.Views target, View source) {
    this.target = target;

    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvNeedVisits = Utils.findRequiredViewAsType(source, R.id.tv_need_visits, "field 'mTvNeedVisits'", TextView.class);
    target.mTvOOWVisits = Utils.findRequiredViewAsType(source, R.id.tv_oow_visits, "field 'mTvOOWVisits'", TextView.class);
    target.mTvOnGoingVisits = Utils.findRequiredViewAsType(source, R.id.tv_on_going_visits, "field 'mTvOnGoingVisits'", TextView.class);
    target.mTvFinishVisit = Utils.findRequiredViewAsType(source, R.id.tv_finish_visits, "field 'mTvFinishVisit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterStatisticalAdapterOption.Views target = this.target;
    // Calling unbind twice throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.mTvVisitName = null;
    target.mTvNeedVisits = null;
    target.mTvOOWVisits = null;
    target.mTvOnGoingVisits = null;
    target.mTvFinishVisit = null;
  }
}
