/*
 * Binds the home screen's views into a HomeActivity for ButterKnife. The constructor looks up
 * seven views by id in the given root view and stores each one in a field of the target, and
 * unbind sets those same fields back to null. The binding keeps its own reference to the target,
 * and unbind checks it, so calling unbind a second time fails instead of doing nothing.
 */
package com.briravik.android.doctor.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.NestRadioGroup;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view found is not of the
        // requested class. The quoted field name is used only in that exception's message.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source,
                R.id.dl_home_page, "field 'mDrawerLayout'", DrawerLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp'", LockedScrollViewPager.class);
        target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", NestRadioGroup.class);
        target.mFbAdd = Utils.findRequiredViewAsType(source,
                R.id.my_subject_menu_add_fb, "field 'mFbAdd'", FloatingActionButton.class);
        target.mFbImportFromWechat = Utils.findRequiredViewAsType(source,
                R.id.my_subject_menu_import_wechat_fb, "field 'mFbImportFromWechat'", FloatingActionButton.class);
        target.mFbImport = Utils.findRequiredViewAsType(source,
                R.id.my_subject_menu_import_fb, "field 'mFbImport'", FloatingActionButton.class);
        target.mFbAssign = Utils.findRequiredViewAsType(source,
                R.id.my_subject_menu_assign_fb, "field 'mFbAssign'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind reaches this throw because the first call already nulled the stored
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.vp = null;
        target.rgMain = null;
        target.mFbAdd = null;
        target.mFbImportFromWechat = null;
        target.mFbImport = null;
        target.mFbAssign = null;
    }
}
