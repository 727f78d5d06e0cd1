/*
 * Binds the text view, OK button and drawee view of PicTipsDialogFragment by id, checking each
 * type, and sets the fields back to null on unbind.
 */
package com.briravik.speech.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;

public class PicTipsDialogFragment_ViewBinding implements Unbinder {
  private PicTipsDialogFragment target;

  @UiThread
  public PicTipsDialogFragment_ViewBinding(PicTipsDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong class. The quoted
    // field name appears in the error message.
    target.mEtv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'mEtv'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mSdvPic = Utils.findRequiredViewAsType(source, R.id.sdv_pic, "field 'mSdvPic'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first means a repeated unbind throws IllegalStateException instead of
    // passing.
    PicTipsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtv = null;
    target.mBtnOk = null;
    target.mSdvPic = null;
  }
}
