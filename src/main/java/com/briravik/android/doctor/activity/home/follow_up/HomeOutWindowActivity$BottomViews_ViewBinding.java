/*
 * Binds the out-of-window bottom-bar holder: two buttons, a checked row and a filter view. unbind
 * nulls all four fields again. Unlike the other follow-up bindings, this one also looks up
 * rlChecked, so the inflated layout must contain that id.
 */
package com.briravik.android.doctor.activity.home.follow_up;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeOutWindowActivity$BottomViews_ViewBinding implements Unbinder {
    private HomeOutWindowActivity.BottomViews target;

    @UiThread
    public HomeOutWindowActivity$BottomViews_ViewBinding(HomeOutWindowActivity.BottomViews target, View source) {
        this.target = target;

        target.btnNext = Utils.findRequiredViewAsType(source,
                R.id.btn_home_follow_up_checked_mode_next, "field 'btnNext'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source,
                R.id.btn_home_follow_up_checked_mode_cancel, "field 'btnCancel'", Button.class);
        // rlChecked and filterView are declared as View, so these lookups skip the class check and
        // throw only when the id is missing.
        target.rlChecked = Utils.findRequiredView(source,
                R.id.rl_home_follow_up_bottom_checked,"field 'rlChecked'");
        target.filterView = Utils.findRequiredView(source,
                R.id.fragment_home_follow_up_subject_filter, "field 'filterView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOutWindowActivity.BottomViews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once the target is cleared, calling unbind again throws IllegalStateException.
        this.target = null;

        target.btnNext = null;
        target.btnCancel = null;
        target.rlChecked = null;
        target.filterView = null;
    }
}
