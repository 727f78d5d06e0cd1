/*
 * ButterKnife view binding for NoteCreateActivity.BottomViews. The constructor assigns the delete
 * and add buttons found in the bottom layout, and unbind nulls them. A second unbind throws.
 */
package com.briravik.android.doctor.activity.patient;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NoteCreateActivity$BottomViews_ViewBinding implements Unbinder {
  private NoteCreateActivity.BottomViews target;

  @UiThread
  public NoteCreateActivity$BottomViews_ViewBinding(NoteCreateActivity.BottomViews target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a Button.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_patient_note_create_delete, "field 'btnDelete'", Button.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_patient_note_create_add, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteCreateActivity.BottomViews target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.btnAdd = null;
  }
}
