/*
 * Binds the list, the swipe-refresh layout and the select-all floating button of a
 * PatientsFragment from a root view, and clears those fields again in unbind. Each binding can be
 * unbound only once; a second call throws.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.TextDrawableFloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientsFragment_ViewBinding implements Unbinder {
  private PatientsFragment target;

  @UiThread
  public PatientsFragment_ViewBinding(PatientsFragment target, View source) {
    this.target = target;

    // The layout ids differ from the field names (rv_home, ssrl_home, fab_select_all_loaded), so
    // renaming either side means updating this mapping.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv'", RecyclerView.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_home, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    target.mTdfa = Utils.findRequiredViewAsType(source, R.id.fab_select_all_loaded, "field 'mTdfa'", TextDrawableFloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientsFragment target = this.target;
    // The target is dropped before the fields are nulled, so this object can never unbind the
    // fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ssrl = null;
    target.mTdfa = null;
  }
}
