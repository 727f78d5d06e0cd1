/*
 * Connects the view fields of AnswerActivity to the views in its layout, and clears them again.
 * The constructor looks up each view by id under a root view and writes it into the activity's
 * matching field. unbind sets every one of those fields back to null and detaches the binding from
 * the activity, so it can succeed only once per binding. Construction must come after the
 * activity's layout is in place, since every lookup is required to find its view.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.morphingbutton.MorphingButton;
import com.fivehundredpx.android.blur.BlurringView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.briravik.speech.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, which is how a second unbind is detected.
   */
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, and the quoted
    // text names the field in that failure.
    target.rvp = Utils.findRequiredViewAsType(source, R.id.rvp, "field 'rvp'", RecyclerViewPager.class);
    target.mIbPrev = Utils.findRequiredViewAsType(source, R.id.ib_prev, "field 'mIbPrev'", ImageButton.class);
    target.mIbNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'mIbNext'", ImageButton.class);
    target.mIbPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'mIbPlay'", ImageButton.class);
    target.mIbStop = Utils.findRequiredViewAsType(source, R.id.ib_stop, "field 'mIbStop'", ImageButton.class);
    target.mIbRecord = Utils.findRequiredViewAsType(source, R.id.ib_record, "field 'mIbRecord'", MorphingButton.class);
    target.mIbPause = Utils.findRequiredViewAsType(source, R.id.ib_pause, "field 'mIbPause'", ImageButton.class);
    target.mIbDel = Utils.findRequiredViewAsType(source, R.id.ib_del, "field 'mIbDel'", ImageButton.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mIvIcon = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mCpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCpb'", ContentLoadingProgressBar.class);
    target.mFlMask = Utils.findRequiredView(source, R.id.fl_mask, "field 'mFlMask'");
    target.mTvParseResult = Utils.findRequiredViewAsType(source, R.id.tv_parse_result, "field 'mTvParseResult'", TextView.class);
    target.mClAnswerBottom = Utils.findRequiredViewAsType(source, R.id.cl_answer_bottom, "field 'mClAnswerBottom'", ViewGroup.class);
    target.mBv = Utils.findRequiredViewAsType(source, R.id.bv, "field 'mBv'", BlurringView.class);
    target.mRootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'mRootContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later call hits the check above and
    // throws.
    this.target = null;

    // After this the activity's fields no longer hold these views, so code that reads them after
    // unbinding gets null.
    target.rvp = null;
    target.mIbPrev = null;
    target.mIbNext = null;
    target.mIbPlay = null;
    target.mIbStop = null;
    target.mIbRecord = null;
    target.mIbPause = null;
    target.mIbDel = null;
    target.pb = null;
    target.mTvAnswer = null;
    target.mTvSecond = null;
    target.mIvIcon = null;
    target.mCpb = null;
    target.mFlMask = null;
    target.mTvParseResult = null;
    target.mClAnswerBottom = null;
    target.mBv = null;
    target.mRootContent = null;
  }
}
