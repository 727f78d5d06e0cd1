/*
 * Fills the bottom-bar holder of HomeFollowUpActivity with its next and cancel buttons and its
 * filter view, and clears them again on unbind. The activity reaches this class through
 * ButterKnife.bind(bottomViews, view).
 */
package com.briravik.android.doctor.activity.home.follow_up;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeFollowUpActivity$BottomViews_ViewBinding implements Unbinder {
    private HomeFollowUpActivity.BottomViews target;

    @UiThread
    public HomeFollowUpActivity$BottomViews_ViewBinding(HomeFollowUpActivity.BottomViews target, View source) {
        this.target = target;

        target.btnNext = Utils.findRequiredViewAsType(source,
                R.id.btn_home_follow_up_checked_mode_next, "field 'btnNext'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source,
                R.id.btn_home_follow_up_checked_mode_cancel, "field 'btnCancel'", Button.class);
        // filterView is declared as a plain View, so it is looked up without a class check; only a
        // missing id makes it throw.
        target.filterView = Utils.findRequiredView(source, R.id.fragment_home_follow_up_subject_filter, "field 'filterView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFollowUpActivity.BottomViews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means any later call to unbind throws.
        this.target = null;

        target.btnNext = null;
        target.btnCancel = null;
        target.filterView = null;
    }
}
