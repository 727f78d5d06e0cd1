/*
 * Connects the seven views of one import-patient row to a PatientImportViewHolder and later
 * disconnects them. The constructor looks up each id under source through Butter Knife's Utils,
 * which throws when a view is absent or has the wrong type and names the field in the message.
 * unbind nulls every reference so the holder no longer keeps the row's views alive, and it can
 * succeed only once per binding.
 */
package com.briravik.android.doctor.adapter.patient;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ImportPatientRecyclerViewAdapter$PatientImportViewHolder_ViewBinding implements Unbinder {
  private ImportPatientRecyclerViewAdapter.PatientImportViewHolder target;

  @UiThread
  public ImportPatientRecyclerViewAdapter$PatientImportViewHolder_ViewBinding(
      ImportPatientRecyclerViewAdapter.PatientImportViewHolder target, View source) {
    this.target = target;

    // colorBg is looked up without a type check because callers use only its background drawable
    // and enabled state.
    target.colorBg = Utils.findRequiredView(source, R.id.rl_import_patient_lv_item_color_bg, "field 'colorBg'");
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_patient_import_lv_item_number, "field 'number'", TextView.class);
    target.nameTips = Utils.findRequiredViewAsType(source, R.id.tv_patient_import_lv_item_name_tips, "field 'nameTips'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_patient_import_lv_item_name, "field 'name'", TextView.class);
    target.masterTips = Utils.findRequiredViewAsType(source, R.id.tv_patient_import_lv_item_master_tips, "field 'masterTips'", TextView.class);
    target.master = Utils.findRequiredViewAsType(source, R.id.tv_patient_import_lv_item_master, "field 'master'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_import_patient_lv_item, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportPatientRecyclerViewAdapter.PatientImportViewHolder target = this.target;
    // A second unbind lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it clears the holder's fields, so the holder is
    // released even if a later step throws.
    this.target = null;

    target.colorBg = null;
    target.number = null;
    target.nameTips = null;
    target.name = null;
    target.masterTips = null;
    target.master = null;
    target.cb = null;
  }
}
