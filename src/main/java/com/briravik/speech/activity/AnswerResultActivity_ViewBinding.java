/*
 * Binds six views of the answer-result screen to fields of an AnswerResultActivity and releases
 * them again. The two-argument constructor looks up each id in the given view and casts it to the
 * field's type, failing if one is absent. The one-argument constructor delegates to it with the
 * window's decor view. unbind clears the stored target before nulling the fields, so a second call
 * throws instead of running again.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class AnswerResultActivity_ViewBinding implements Unbinder {
    private AnswerResultActivity target;

    @UiThread
    public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerResultActivity_ViewBinding(AnswerResultActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mCpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCpb'", ContentLoadingProgressBar.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AnswerResultActivity target = this.target;
        // A null target means unbind already ran; the check makes a repeated call fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mBtnSubmit = null;
        target.mIbBack = null;
        target.mCpb = null;
        target.mBtnNext = null;
        target.mSrl = null;
    }
}
