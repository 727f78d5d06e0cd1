/*
 * Fills IocEditActivity's three view fields. The constructor looks up each view by id in source
 * and casts it to the field's type, and unbind sets the fields back to null. Each binding can be
 * unbound once; a second unbind throws IllegalStateException because target is already cleared.
 */
package com.briravik.android.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.briravik.android.doctor.R;

public class IocEditActivity_ViewBinding implements Unbinder {
  private IocEditActivity target;

  @UiThread
  public IocEditActivity_ViewBinding(IocEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.met = Utils.findRequiredViewAsType(source, R.id.met_edit_activity, "field 'met'", MaterialEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit_activity, "field 'btnSubmit'", Button.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_edit_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IocEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.met = null;
    target.btnSubmit = null;
    target.tvDescription = null;
  }
}
