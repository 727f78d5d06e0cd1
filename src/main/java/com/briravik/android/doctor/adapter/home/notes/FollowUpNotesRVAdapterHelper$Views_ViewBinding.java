/*
 * Binds the four views of a follow-up note row into a FollowUpNotesRVAdapterHelper.Views holder by
 * resource id. unbind sets those fields back to null.
 */
package com.briravik.android.doctor.adapter.home.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class FollowUpNotesRVAdapterHelper$Views_ViewBinding implements Unbinder {
  private FollowUpNotesRVAdapterHelper.Views target;

  @UiThread
  public FollowUpNotesRVAdapterHelper$Views_ViewBinding(FollowUpNotesRVAdapterHelper.Views target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found under source or the view is not of the
    // given class. The quoted field name is what that error reports.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_follow_up_notes_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_follow_up_notes_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_follow_up_notes_date, "field 'tvDate'", TextView.class);
    target.rlNotes = Utils.findRequiredViewAsType(source, R.id.rl_item_follow_up_notes, "field 'rlNotes'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpNotesRVAdapterHelper.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind on this binding hits the guard above
    // and throws.
    this.target = null;

    target.tvNumber = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.rlNotes = null;
  }
}
