/*
 * ButterKnife view binding for PatientFormChildPagerFragment: the constructor looks up the
 * required RecyclerView by id and stores it in the fragment's rv field, and unbind clears that
 * field.
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientFormChildPagerFragment_ViewBinding implements Unbinder {
  private PatientFormChildPagerFragment target;

  @UiThread
  public PatientFormChildPagerFragment_ViewBinding(PatientFormChildPagerFragment target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_form_child_page, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFormChildPagerFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
