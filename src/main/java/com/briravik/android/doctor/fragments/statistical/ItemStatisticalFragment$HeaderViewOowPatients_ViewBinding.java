/*
 * Binds the two TextView fields and the RoundProgressBar field of an
 * ItemStatisticalFragment.HeaderViewOowPatients holder to views found under the source view, and
 * clears them on unbind. The fragment binds this holder against its list header, so all three ids
 * must exist in that header layout or construction throws.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.RoundProgressBar;

public class ItemStatisticalFragment$HeaderViewOowPatients_ViewBinding implements Unbinder {
  private ItemStatisticalFragment.HeaderViewOowPatients target;

  @UiThread
  public ItemStatisticalFragment$HeaderViewOowPatients_ViewBinding(
      ItemStatisticalFragment.HeaderViewOowPatients target, View source) {
    this.target = target;

    target.mTvOowPatients = Utils.findRequiredViewAsType(source, R.id.tv_oow_patients, "field 'mTvOowPatients'", TextView.class);
    target.mTvOowPatientsRate = Utils.findRequiredViewAsType(source, R.id.tv_oow_patients_rate, "field 'mTvOowPatientsRate'", TextView.class);
    target.mRpbOowPatients = Utils.findRequiredViewAsType(source, R.id.rpb_oow_patients, "field 'mRpbOowPatients'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalFragment.HeaderViewOowPatients target = this.target;
    // Clearing target first makes unbind a one-shot call; repeating it throws instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOowPatients = null;
    target.mTvOowPatientsRate = null;
    target.mRpbOowPatients = null;
  }
}
