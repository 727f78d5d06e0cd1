/*
 * Connects each view field of StatisticalHomeFragment.SuccessViews to the view with the matching
 * id inside an inflated layout, and later releases those references. ButterKnife.bind(target,
 * source) finds this class from the target's binary class name with "_ViewBinding" appended and
 * calls its constructor, which does every lookup at once. The bind call returns this object as an
 * Unbinder, and calling unbind on it clears the holder again. The binding keeps the target from
 * construction until unbind, and unbind can succeed only once.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class StatisticalHomeFragment$SuccessViews_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a released binding is
   * recognised.
   */
  private StatisticalHomeFragment.SuccessViews target;

  /**
   * Utils.findRequiredView throws if the id is absent from source, and the AsType variant also
   * casts the found view. The quoted field text names the field in that error. A layout missing
   * any of these twenty ids therefore fails here at bind time, not later through a null field.
   */
  @UiThread
  public StatisticalHomeFragment$SuccessViews_ViewBinding(StatisticalHomeFragment.SuccessViews target,
      View source) {
    this.target = target;

    target.fabItem = Utils.findRequiredViewAsType(source, R.id.fab_item_statistical, "field 'fabItem'", FloatingActionButton.class);
    target.fabDetails = Utils.findRequiredViewAsType(source, R.id.fab_statistical_details, "field 'fabDetails'", FloatingActionButton.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_item_list, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rv'", RecyclerView.class);
    // The four row containers are bound as plain View, with no cast, so any view type with these
    // ids is accepted.
    target.mRlPatientCount = Utils.findRequiredView(source, R.id.rl_patient_count, "field 'mRlPatientCount'");
    target.mRlOOW_Visits = Utils.findRequiredView(source, R.id.rl_oow_visits, "field 'mRlOOW_Visits'");
    target.mRlOnGoingVisits = Utils.findRequiredView(source, R.id.rl_on_going_visits, "field 'mRlOnGoingVisits'");
    target.mRlVisits = Utils.findRequiredView(source, R.id.rl_visits, "field 'mRlVisits'");
    target.mTvPatientCount = Utils.findRequiredViewAsType(source, R.id.tv_patient_count, "field 'mTvPatientCount'", TextView.class);
    target.mTvOOW_Visits = Utils.findRequiredViewAsType(source, R.id.tv_out_window_count, "field 'mTvOOW_Visits'", TextView.class);
    target.mTvOnGoingVisits = Utils.findRequiredViewAsType(source, R.id.tv_on_going_count, "field 'mTvOnGoingVisits'", TextView.class);
    target.mTvVisits = Utils.findRequiredViewAsType(source, R.id.tv_need_follow_count, "field 'mTvVisits'", TextView.class);
    target.mIvPatientCountUp = Utils.findRequiredViewAsType(source, R.id.iv_patient_count_sort_up, "field 'mIvPatientCountUp'", ImageView.class);
    target.mIvPatientCountBottom = Utils.findRequiredViewAsType(source, R.id.iv_patient_count_sort_bottom, "field 'mIvPatientCountBottom'", ImageView.class);
    target.mIvOOW_VisitsUp = Utils.findRequiredViewAsType(source, R.id.iv_out_window_sort_up, "field 'mIvOOW_VisitsUp'", ImageView.class);
    target.mIvOOW_VisitsBottom = Utils.findRequiredViewAsType(source, R.id.iv_out_window_sort_bottom, "field 'mIvOOW_VisitsBottom'", ImageView.class);
    target.mIvOnGoingVisitsUp = Utils.findRequiredViewAsType(source, R.id.iv_on_going_sort_up, "field 'mIvOnGoingVisitsUp'", ImageView.class);
    target.mIvOnGoingVisitsBottom = Utils.findRequiredViewAsType(source, R.id.iv_on_going_sort_bottom, "field 'mIvOnGoingVisitsBottom'", ImageView.class);
    target.mIvVisitsUp = Utils.findRequiredViewAsType(source, R.id.iv_need_follow_sort_up, "field 'mIvVisitsUp'", ImageView.class);
    target.mIvVisitsBottom = Utils.findRequiredViewAsType(source, R.id.iv_need_follow_sort_bottom, "field 'mIvVisitsBottom'", ImageView.class);
  }

  /**
   * Callers must not invoke this twice: the target is read into a local and the field is nulled
   * before any clearing, so a second call reaches the null check and throws. Each view field is
   * then set to null so the holder no longer references the view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatisticalHomeFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabItem = null;
    target.fabDetails = null;
    target.ssrl = null;
    target.rv = null;
    target.mRlPatientCount = null;
    target.mRlOOW_Visits = null;
    target.mRlOnGoingVisits = null;
    target.mRlVisits = null;
    target.mTvPatientCount = null;
    target.mTvOOW_Visits = null;
    target.mTvOnGoingVisits = null;
    target.mTvVisits = null;
    target.mIvPatientCountUp = null;
    target.mIvPatientCountBottom = null;
    target.mIvOOW_VisitsUp = null;
    target.mIvOOW_VisitsBottom = null;
    target.mIvOnGoingVisitsUp = null;
    target.mIvOnGoingVisitsBottom = null;
    target.mIvVisitsUp = null;
    target.mIvVisitsBottom = null;
  }
}
