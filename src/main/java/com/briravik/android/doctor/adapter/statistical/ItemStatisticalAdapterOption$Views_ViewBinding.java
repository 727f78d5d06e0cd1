/*
 * Looks up the rank number, name and rate TextViews of a ranked statistics row by id and stores
 * them in an ItemStatisticalAdapterOption.Views holder. unbind nulls them again, and the holder is
 * usable only in between.
 */
package com.briravik.android.doctor.adapter.statistical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemStatisticalAdapterOption$Views_ViewBinding implements Unbinder {
  private ItemStatisticalAdapterOption.Views target;

  /**
   * Binding fails fast if the row layout lacks any of the three ids or holds a non-TextView there.
   */
  @UiThread
  public ItemStatisticalAdapterOption$Views_ViewBinding(ItemStatisticalAdapterOption.Views target,
      View source) {
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_master_center_name, "field 'mTvName'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalAdapterOption.Views target = this.target;
    // Guards against a double unbind, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvRate = null;
  }
}
