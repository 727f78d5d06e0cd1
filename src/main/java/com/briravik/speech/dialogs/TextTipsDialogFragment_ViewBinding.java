/*
 * Binds the text view, OK button and icon view of TextTipsDialogFragment by id, and sets all three
 * fields back to null on unbind.
 */
package com.briravik.speech.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class TextTipsDialogFragment_ViewBinding implements Unbinder {
  private TextTipsDialogFragment target;

  @UiThread
  public TextTipsDialogFragment_ViewBinding(TextTipsDialogFragment target, View source) {
    this.target = target;

    // Typed lookups throw if the id is absent or the view's class does not match.
    target.mEtv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'mEtv'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    // mSdvPic is a plain View, so findRequiredView checks only that the id exists, not its type.
    target.mSdvPic = Utils.findRequiredView(source, R.id.sdv_pic, "field 'mSdvPic'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException.
    TextTipsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtv = null;
    target.mBtnOk = null;
    target.mSdvPic = null;
  }
}
