/*
 * Binds the single ViewGroup field of an ItemStatisticalFragment.HeaderViewOther holder to
 * rl_container in the source view, and nulls it on unbind.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemStatisticalFragment$HeaderViewOther_ViewBinding implements Unbinder {
  private ItemStatisticalFragment.HeaderViewOther target;

  @UiThread
  public ItemStatisticalFragment$HeaderViewOther_ViewBinding(
      ItemStatisticalFragment.HeaderViewOther target, View source) {
    this.target = target;

    // Any ViewGroup subclass under this id passes the type check; the fragment only toggles its
    // visibility.
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalFragment.HeaderViewOther target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContainer = null;
  }
}
