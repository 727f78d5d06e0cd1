/*
 * Connects the four views of ReplyQueryFragment.Views to an inflated layout and later releases
 * them. The constructor looks up the cancel, save and commit buttons and the list by id. unbind
 * clears the same fields.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ReplyQueryFragment$Views_ViewBinding implements Unbinder {
  private ReplyQueryFragment.Views target;

  @UiThread
  public ReplyQueryFragment$Views_ViewBinding(ReplyQueryFragment.Views target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.reply_query_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.reply_query_save, "field 'mBtnSave'", Button.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.reply_query_commit, "field 'mBtnCommit'", Button.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_reply_query, "field 'mRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyQueryFragment.Views target = this.target;
    // Bindings can be cleared only once, because target is nulled just below. A second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnSave = null;
    target.mBtnCommit = null;
    target.mRV = null;
  }
}
