/*
 * Looks up six views by id and assigns them to the radio fragment's fields. The three text views
 * are bound as TextView, the image as SimpleDraweeView, and the container and click mask as plain
 * View. Each lookup fails at once if its id is missing from the layout. unbind nulls every one of
 * these fields together with the stored target, so calling it a second time throws
 * IllegalStateException.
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

public class AnswerRadioTypeFragment_ViewBinding implements Unbinder {
  private AnswerRadioTypeFragment target;

  @UiThread
  public AnswerRadioTypeFragment_ViewBinding(AnswerRadioTypeFragment target, View source) {
    this.target = target;

    // The description string passed with each lookup names the field in the error raised when the
    // id is absent.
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
    AnswerRadioTypeFragment target = this.target;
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
