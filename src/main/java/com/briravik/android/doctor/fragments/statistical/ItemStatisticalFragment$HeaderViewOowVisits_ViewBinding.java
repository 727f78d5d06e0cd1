/*
 * Binds the visit count text, the rate text and the RoundProgressBar of an
 * ItemStatisticalFragment.HeaderViewOowVisits holder to views under the source view, and nulls
 * them on unbind. The fragment binds it against the same header view as the patients holder.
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

public class ItemStatisticalFragment$HeaderViewOowVisits_ViewBinding implements Unbinder {
  private ItemStatisticalFragment.HeaderViewOowVisits target;

  @UiThread
  public ItemStatisticalFragment$HeaderViewOowVisits_ViewBinding(
      ItemStatisticalFragment.HeaderViewOowVisits target, View source) {
    this.target = target;

    target.mTvOowVisits = Utils.findRequiredViewAsType(source, R.id.tv_oow_visits, "field 'mTvOowVisits'", TextView.class);
    target.mTvOowVisitsRate = Utils.findRequiredViewAsType(source, R.id.tv_oow_visits_rate, "field 'mTvOowVisitsRate'", TextView.class);
    // The type check is against the app's RoundProgressBar class, so a plain framework progress
    // view under this id fails the lookup.
    target.mRpbOowVisits = Utils.findRequiredViewAsType(source, R.id.rpb_oow_visits, "field 'mRpbOowVisits'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalFragment.HeaderViewOowVisits target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOowVisits = null;
    target.mTvOowVisitsRate = null;
    target.mRpbOowVisits = null;
  }
}
