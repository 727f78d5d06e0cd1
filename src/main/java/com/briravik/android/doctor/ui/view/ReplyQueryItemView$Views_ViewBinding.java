/*
 * Binds the seven fields of ReplyQueryItemView.Views to views found by id in the given source
 * view, and clears them in unbind. Binding happens entirely in the constructor, and unbind
 * succeeds only once per instance.
 */
package com.briravik.android.doctor.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ReplyQueryItemView$Views_ViewBinding implements Unbinder {
  private ReplyQueryItemView.Views target;

  @UiThread
  public ReplyQueryItemView$Views_ViewBinding(ReplyQueryItemView.Views target, View source) {
    this.target = target;

    // A missing id, or a non-TextView for one of the four text fields, raises an exception that
    // names the field, so the layout and the holder must stay in step.
    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.textViewLabel, "field 'textViewLabel'", TextView.class);
    target.textViewBefore = Utils.findRequiredViewAsType(source, R.id.textViewBefore, "field 'textViewBefore'", TextView.class);
    target.textViewAfter = Utils.findRequiredViewAsType(source, R.id.textViewAfter, "field 'textViewAfter'", TextView.class);
    target.textViewReason = Utils.findRequiredViewAsType(source, R.id.textViewReason, "field 'textViewReason'", TextView.class);
    // These three stay plain View, so any widget type with the id is accepted.
    target.mTvTipsSure = Utils.findRequiredView(source, R.id.textViewTipsSure, "field 'mTvTipsSure'");
    target.mTvTipsCancel = Utils.findRequiredView(source, R.id.textViewTipsCancel, "field 'mTvTipsCancel'");
    target.tipsRoot = Utils.findRequiredView(source, R.id.tipsRoot, "field 'tipsRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyQueryItemView.Views target = this.target;
    // Calling unbind twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the holder outlive the views without retaining them.
    target.textViewLabel = null;
    target.textViewBefore = null;
    target.textViewAfter = null;
    target.textViewReason = null;
    target.mTvTipsSure = null;
    target.mTvTipsCancel = null;
    target.tipsRoot = null;
  }
}
