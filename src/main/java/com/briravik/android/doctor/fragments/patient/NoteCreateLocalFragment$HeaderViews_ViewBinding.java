/*
 * Binds the three EditText fields of NoteCreateLocalFragment.HeaderViews to views looked up by id
 * inside a source view, and clears them again on unbind. ButterKnife.bind finds this class by the
 * target's binary class name plus "_ViewBinding".
 */
package com.briravik.android.doctor.fragments.patient;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NoteCreateLocalFragment$HeaderViews_ViewBinding implements Unbinder {
  private NoteCreateLocalFragment.HeaderViews target;

  @UiThread
  public NoteCreateLocalFragment$HeaderViews_ViewBinding(NoteCreateLocalFragment.HeaderViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // an EditText, so a layout without these ids fails at bind time.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_patient_note_create_header_title, "field 'etTitle'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_patient_note_create_header_time, "field 'etTime'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_patient_note_create_header_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteCreateLocalFragment.HeaderViews target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etTime = null;
    target.etContent = null;
  }
}
