/*
 * Binds the six search-bar views of a PatientsFragment.SearchViews by id and later clears them.
 * The constructor requires each id under source with the declared type, and unbind nulls the
 * target reference and then every field, so each binding is constructed once and unbound once.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.briravik.android.doctor.R;

public class PatientsFragment$SearchViews_ViewBinding implements Unbinder {
    private PatientsFragment.SearchViews target;

    @UiThread
    public PatientsFragment$SearchViews_ViewBinding(PatientsFragment.SearchViews target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, naming the quoted
        // field in the message.
        target.ibMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ib_message_home_search_bar, "field 'ibMsg'", ImageButton.class);
        target.ibNotify =
                butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ib_notification_home_search_bar, "field 'ibNotify'", ImageButton
                        .class);
        target.etSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.btnSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
        target.btnSearchCancel =
                butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_search_cancel, "field 'btnSearchCancel'", Button.class);
        target.tvSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientsFragment.SearchViews target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibMsg = null;
        target.ibNotify = null;
        target.etSearch = null;
        target.btnSearch = null;
        target.btnSearchCancel = null;
        target.tvSearch = null;
    }
}
