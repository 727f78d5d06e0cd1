/*
 * Binds the title TextView and the container ViewGroup of an answer row into an
 * AnswerPageAdapter.SimpleViewHolder, looking each up by id in source and failing if one is
 * missing or of the wrong type. unbind nulls both fields and the stored holder, and a second call
 * throws IllegalStateException.
 */
package com.briravik.speech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class AnswerPageAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private AnswerPageAdapter.SimpleViewHolder target;

  @UiThread
  public AnswerPageAdapter$SimpleViewHolder_ViewBinding(AnswerPageAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFlContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerPageAdapter.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFlContainer = null;
  }
}
