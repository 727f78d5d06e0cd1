/*
 * Butter Knife binding for the multi-line fill view holder. The constructor first lets the parent
 * binding fill the shared title, content, result, click-mask and image fields, then finds five
 * more views by id in the same source and stores them on the holder. unbind clears those five
 * fields and then calls the parent's unbind, so both layers are released in one call.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briravik.speech.R;

public class NormalFillMoreLineTextViewHolder_ViewBinding extends NormalFillViewHolder_ViewBinding {
  private NormalFillMoreLineTextViewHolder target;

  @UiThread
  public NormalFillMoreLineTextViewHolder_ViewBinding(NormalFillMoreLineTextViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent from source and uses the quoted field name in
    // its message, so a layout missing any of these ids fails during binding.
    target.mViewContent = Utils.findRequiredView(source, R.id.content, "field 'mViewContent'");
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewClickMask = Utils.findRequiredView(source, R.id.view_click_mask, "field 'mViewClickMask'");
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mViewShowDescription = Utils.findRequiredViewAsType(source, R.id.view_show_description, "field 'mViewShowDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalFillMoreLineTextViewHolder target = this.target;
    // target is nulled below, so a second unbind always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewContent = null;
    target.mViewLine = null;
    target.mViewClickMask = null;
    target.mTvDescription = null;
    target.mViewShowDescription = null;

    // Subclass fields are cleared first; the parent then checks and clears its own separate target
    // reference.
    super.unbind();
  }
}
