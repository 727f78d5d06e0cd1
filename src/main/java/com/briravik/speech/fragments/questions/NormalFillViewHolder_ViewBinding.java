/*
 * Base binding for the fill view holders. The constructor looks up the image, click-mask, result,
 * content and title views in source and writes them onto the holder, and unbind nulls them again.
 * The subclass bindings call this constructor first and this unbind last.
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

public class NormalFillViewHolder_ViewBinding implements Unbinder {
  private NormalFillViewHolder target;

  @UiThread
  public NormalFillViewHolder_ViewBinding(NormalFillViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or when the found view is not of the
    // given class, so a layout mismatch fails at bind time.
    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
    target.mViewClickMask = Utils.findRequiredView(source, R.id.view_click_mask, "field 'mViewClickMask'");
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  /**
   * Overriding unbinds, such as those of the subclass bindings, must end by calling this method so
   * the shared fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    NormalFillViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any repeat call hit the exception above.
    this.target = null;

    target.mSdv = null;
    target.mViewClickMask = null;
    target.mTvResult = null;
    target.mTvContent = null;
    target.mTvTitle = null;
  }
}
