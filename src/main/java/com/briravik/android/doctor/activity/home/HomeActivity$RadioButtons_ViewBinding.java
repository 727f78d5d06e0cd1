/*
 * Binds the three tab radio button fields of a HomeActivity.RadioButtons holder from a view tree,
 * and clears them on unbind.
 */
package com.briravik.android.doctor.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.CustomPicSizeRadioButton;

public class HomeActivity$RadioButtons_ViewBinding implements Unbinder {
    private HomeActivity.RadioButtons target;

    @UiThread
    public HomeActivity$RadioButtons_ViewBinding(HomeActivity.RadioButtons radioButtons, View view) {
        this.target = radioButtons;
        // Each lookup throws, naming the field, if the id is missing under the view or is not a
        // CustomPicSizeRadioButton.
        radioButtons.mRbMain = Utils.findRequiredViewAsType(view, R.id.rb_main_home, "field 'mRbMain'", CustomPicSizeRadioButton.class);
        radioButtons.mRbCount = Utils.findRequiredViewAsType(view, R.id.rb_main_count, "field 'mRbCount'", CustomPicSizeRadioButton.class);
        radioButtons.mRbMine = Utils.findRequiredViewAsType(view, R.id.rb_main_mine, "field 'mRbMine'", CustomPicSizeRadioButton.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HomeActivity.RadioButtons radioButtons = this.target;
        // target serves as the bound flag: the first unbind nulls it, so a second call throws.
        if (radioButtons != null) {
            this.target = null;
            radioButtons.mRbMain = null;
            radioButtons.mRbCount = null;
            radioButtons.mRbMine = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
