/*
 * Fills the bottom-bar holder of HomeNeedFillFormActivity with the next button, the cancel button
 * and the filter view, and nulls them on unbind. ButterKnife.bind(bottomViews, view) in that
 * activity locates this class by name.
 */
package com.briravik.android.doctor.activity.home.follow_up;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeNeedFillFormActivity$BottomViews_ViewBinding implements Unbinder {
    private HomeNeedFillFormActivity.BottomViews target;

    @UiThread
    public HomeNeedFillFormActivity$BottomViews_ViewBinding(HomeNeedFillFormActivity.BottomViews target, View source) {
        this.target = target;

        target.btnNext = Utils.findRequiredViewAsType(source,
                R.id.btn_home_follow_up_checked_mode_next, "field 'btnNext'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source,
                R.id.btn_home_follow_up_checked_mode_cancel, "field 'btnCancel'", Button.class);
        // filterView is typed as View, so the lookup fails only when the id is absent, never on a
        // class mismatch.
        target.filterView = Utils.findRequiredView(source, R.id.fragment_home_follow_up_subject_filter, "field 'filterView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNeedFillFormActivity.BottomViews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line the stored target is null, so a repeated unbind throws.
        this.target = null;

        target.btnNext = null;
        target.btnCancel = null;
        target.filterView = null;
    }
}
