/*
 * Connects the file fragment's five view fields to views found by id in an inflated layout. A
 * lookup fails if a view is missing or has the wrong type. unbind nulls every field again.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;

public class AnswerFileTypeFragment_ViewBinding implements Unbinder {
  private AnswerFileTypeFragment target;

  @UiThread
  public AnswerFileTypeFragment_ViewBinding(AnswerFileTypeFragment target, View source) {
    this.target = target;

    target.mBtnChooseFile = Utils.findRequiredView(source, R.id.btn_choose_file, "field 'mBtnChooseFile'");
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFileTypeFragment target = this.target;
    // A second unbind throws. Clearing the target first makes sure the fields are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnChooseFile = null;
    target.mIv = null;
    target.mSdv = null;
    target.mPb = null;
    target.mTv = null;
  }
}
