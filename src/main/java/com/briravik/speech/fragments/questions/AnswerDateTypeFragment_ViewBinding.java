/*
 * Connects the date fragment's six view fields to views found by id in an inflated layout. A
 * lookup fails if a view is missing or has the wrong type. unbind nulls every field again, which
 * releases the views.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;

public class AnswerDateTypeFragment_ViewBinding implements Unbinder {
  private AnswerDateTypeFragment target;

  @UiThread
  public AnswerDateTypeFragment_ViewBinding(AnswerDateTypeFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
    target.mViewClickMask = Utils.findRequiredView(source, R.id.view_click_mask, "field 'mViewClickMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDateTypeFragment target = this.target;
    // A second unbind throws. The target is cleared before its fields, so the bindings are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvResult = null;
    target.mContainer = null;
    target.mSdv = null;
    target.mViewClickMask = null;
  }
}
