/*
 * Binds the note form's three MaterialEditText fields and its submit button from the inflated
 * content view by resource id. Each lookup requires the view to exist with the stated type. unbind
 * clears all four fields and can be called only once.
 */
package com.briravik.android.doctor.activity.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.briravik.android.doctor.R;

public class PlanCreateAddNoteActivity_ViewBinding implements Unbinder {
  private PlanCreateAddNoteActivity target;

  @UiThread
  public PlanCreateAddNoteActivity_ViewBinding(PlanCreateAddNoteActivity target, View source) {
    this.target = target;

    // Each find checks both presence and type, so a missing id or wrong widget class fails here
    // rather than later.
    target.metName = Utils.findRequiredViewAsType(source, R.id.met_plan_create_add_note_name, "field 'metName'", MaterialEditText.class);
    target.metDate = Utils.findRequiredViewAsType(source, R.id.met_plan_create_add_note_date, "field 'metDate'", MaterialEditText.class);
    target.metContent = Utils.findRequiredViewAsType(source, R.id.met_plan_create_add_note_content, "field 'metContent'", MaterialEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_plan_create_add_note_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreateAddNoteActivity target = this.target;
    // The target reference is cleared before the fields, so any repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metName = null;
    target.metDate = null;
    target.metContent = null;
    target.btnSubmit = null;
  }
}
