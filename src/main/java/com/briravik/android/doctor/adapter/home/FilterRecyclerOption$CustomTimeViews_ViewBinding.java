/*
 * Connects the start-time, end-time and submit views of the custom time row to the fields of a
 * CustomTimeViews object, and clears those fields again on unbind. ButterKnife.bind creates one of
 * these for each call, and each instance fills the target's fields from the given root view.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class FilterRecyclerOption$CustomTimeViews_ViewBinding implements Unbinder {
  private FilterRecyclerOption.CustomTimeViews target;

  @UiThread
  public FilterRecyclerOption$CustomTimeViews_ViewBinding(FilterRecyclerOption.CustomTimeViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, so the layout must contain all three ids.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_vdl_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_vdl_end_time, "field 'mTvEndTime'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_home_follow_up_vdl_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterRecyclerOption.CustomTimeViews target = this.target;
    // Unbinding a second time is an error because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mBtnSubmit = null;
  }
}
