/*
 * Binds and releases the three views of a DoctorListFragment.SuccessViews holder. The constructor
 * looks up each view by id in the given root view and stores it in the holder's field, and unbind
 * sets those fields back to null. A binding instance can be unbound only once, because it drops
 * its target on the first call and a second call throws.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class DoctorListFragment$SuccessViews_ViewBinding implements Unbinder {
  private DoctorListFragment.SuccessViews target;

  @UiThread
  public DoctorListFragment$SuccessViews_ViewBinding(DoctorListFragment.SuccessViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the root or the view has another
    // type, and the quoted field name is used in that error message.
    target.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mUnfollowFabBtn = Utils.findRequiredViewAsType(source, R.id.btn_unfollow_all, "field 'mUnfollowFabBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListFragment.SuccessViews target = this.target;
    // Reading the target into a local first lets the fields still be cleared after this.target is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSSRL = null;
    target.mRv = null;
    target.mUnfollowFabBtn = null;
  }
}
