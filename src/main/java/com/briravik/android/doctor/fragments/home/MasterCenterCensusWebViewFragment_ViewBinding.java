/*
 * Binds the fragment's flWV_Container field to the view with id fl_wv_container in the given root
 * when constructed. On unbind it clears that field and its own fragment reference.
 */
package com.briravik.android.doctor.fragments.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterCensusWebViewFragment_ViewBinding implements Unbinder {
  private MasterCenterCensusWebViewFragment fragment;

  @UiThread
  public MasterCenterCensusWebViewFragment_ViewBinding(MasterCenterCensusWebViewFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.flWV_Container = Utils.findRequiredViewAsType(source, R.id.fl_wv_container, "field 'flWV_Container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterCensusWebViewFragment target = this.fragment;
    // Nulling the stored fragment makes a second unbind throw instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.flWV_Container = null;
  }
}
