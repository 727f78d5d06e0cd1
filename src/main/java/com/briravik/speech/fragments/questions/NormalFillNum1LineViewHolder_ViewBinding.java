/*
 * Binding for the one-line fill holder. The parent binding resolves the shared views first, and
 * then this constructor resolves the content, line, click-mask and description views from the same
 * source. unbind nulls these four fields and ends by calling the parent's unbind, as the parent's
 * @CallSuper asks.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briravik.speech.R;

public class NormalFillNum1LineViewHolder_ViewBinding extends NormalFillViewHolder_ViewBinding {
  private NormalFillNum1LineViewHolder target;

  @UiThread
  public NormalFillNum1LineViewHolder_ViewBinding(NormalFillNum1LineViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mViewContent = Utils.findRequiredView(source, R.id.content, "field 'mViewContent'");
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // This sets the subclass's own mViewClickMask. The parent binding has already set the
    // parent-declared field of the same name from the same id.
    target.mViewClickMask = Utils.findRequiredView(source, R.id.view_click_mask, "field 'mViewClickMask'");
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalFillNum1LineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewContent = null;
    target.mViewLine = null;
    target.mViewClickMask = null;
    target.mTvDescription = null;

    super.unbind();
  }
}
