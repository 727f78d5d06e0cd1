/*
 * Assigns the two views found under source to HomeOutWindowContainerFragment's public fields, and
 * unbind sets them back to null. unbind can run only once.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

/**
 * 首页-随访 容器Fragment视图ViewBinding类
 */
public class HomeOutWindowContainerFragment_ViewBinding implements Unbinder {
  // region 成员变量

  private HomeOutWindowContainerFragment target;

  // endregion

  // region Constructor

  @UiThread
  public HomeOutWindowContainerFragment_ViewBinding(HomeOutWindowContainerFragment target,
      View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not the given class; the field name
    // string is used only in that message.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_home_follow_up, "field 'tl'",
        TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_home_follow_up, "field 'vp'",
        LockedScrollViewPager.class);
  }

  // endregion

  // region OverrideFunc

  @Override
  @CallSuper
  public void unbind() {
    // This local copy keeps access to the fields after this.target is cleared.
    HomeOutWindowContainerFragment target = this.target;
    if (target == null) {
      // A repeat call to unbind ends here, because the first call left target null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tl = null;
    target.vp = null;
  }

  // endregion
}
