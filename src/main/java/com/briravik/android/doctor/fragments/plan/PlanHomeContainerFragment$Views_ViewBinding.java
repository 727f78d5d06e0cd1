/*
 * Fills the three view fields of a Views holder with views looked up by id in a source view,
 * failing when a required view is missing or of the wrong type; unbind sets them back to null.
 */
package com.briravik.android.doctor.fragments.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;

public class PlanHomeContainerFragment$Views_ViewBinding implements Unbinder {
  private PlanHomeContainerFragment.Views views;

  @UiThread
  public PlanHomeContainerFragment$Views_ViewBinding(PlanHomeContainerFragment.Views target,
      View source) {
    this.views = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanHomeContainerFragment.Views target = views;
    // A second unbind throws, since the holder reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is released before its fields are cleared, so this binding no longer holds on to
    // it.
    views = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.floatingActionButton = null;
  }
}
