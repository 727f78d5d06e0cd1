/*
 * Connects SettingActivity's annotated fields and click handler to the views of its inflated
 * layout, and releases them again. The constructor looks up each id in source, checks the view's
 * type, stores it on the target and, for the five clickable views, attaches a debouncing listener
 * that forwards to onViewClicked. Those five views are also kept in this object's own fields, so
 * unbind can detach their listeners after clearing the target's references. unbind can run only
 * once; a second call throws.
 */
package com.briravik.android.doctor.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.CustomTextView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and setting it to null is what marks the bindings
     * as cleared.
     */
    private SettingActivity target;
    /**
     * Kept apart from the target's fields because unbind nulls those first but still needs these
     * views to remove their listeners.
     */
    private View viewAboutUs;
    private View viewSupport;
    private View viewUpdate;
    private View viewLogout;
    private View viewDebugTools;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up untyped first, so the same instance can
        // be cast for the field and then given a listener.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.settingIdIvLogo = Utils.findRequiredViewAsType(source, R.id.setting_id_iv_logo, "field 'settingIdIvLogo'", ImageView.class);
        target.settingIdTvApp = Utils.findRequiredViewAsType(source, R.id.setting_id_tv_app, "field 'settingIdTvApp'", TextView.class);
        target.settingIdTvVersion = Utils.findRequiredViewAsType(source, R.id.setting_id_tv_version, "field 'settingIdTvVersion'", TextView.class);
        target.settingIdTvAboutAs = Utils.findRequiredViewAsType(source, R.id.setting_id_tv_about_as, "field 'settingIdTvAboutAs'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.setting_id_layout_about_us, "field 'settingIdLayoutAboutUs' and method 'onViewClicked'");
        target.settingIdLayoutAboutUs = Utils.castView(view, R.id.setting_id_layout_about_us, "field 'settingIdLayoutAboutUs'", RelativeLayout.class);
        viewAboutUs = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the last one, so a
        // fast double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.settingIdTvSupport = Utils.findRequiredViewAsType(source, R.id.setting_id_tv_support, "field 'settingIdTvSupport'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.setting_id_layout_support, "field 'settingIdLayoutSupport' and method 'onViewClicked'");
        target.settingIdLayoutSupport = Utils.castView(view, R.id.setting_id_layout_support, "field 'settingIdLayoutSupport'", RelativeLayout.class);
        viewSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.settingIdTvUpdate = Utils.findRequiredViewAsType(source, R.id.setting_id_tv_update, "field 'settingIdTvUpdate'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.setting_id_layout_update, "field 'settingIdLayoutUpdate' and method 'onViewClicked'");
        target.settingIdLayoutUpdate = Utils.castView(view, R.id.setting_id_layout_update, "field 'settingIdLayoutUpdate'", RelativeLayout.class);
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_home_logout, "field 'btnMineHomeLogout' and method 'onViewClicked'");
        target.btnMineHomeLogout = Utils.castView(view, R.id.btn_mine_home_logout, "field 'btnMineHomeLogout'", Button.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_id_layout_debug_tools, "field 'debugToolsLayout' and method 'onViewClicked'");
        // Assigned without a cast because the field is a plain View.
        target.debugToolsLayout = view;
        viewDebugTools = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.settingIdIvLogo = null;
        target.settingIdTvApp = null;
        target.settingIdTvVersion = null;
        target.settingIdTvAboutAs = null;
        target.settingIdLayoutAboutUs = null;
        target.settingIdTvSupport = null;
        target.settingIdLayoutSupport = null;
        target.settingIdTvUpdate = null;
        target.settingIdLayoutUpdate = null;
        target.btnMineHomeLogout = null;
        target.debugToolsLayout = null;

        // Listeners are removed so the views stop holding the target through the anonymous
        // listener classes.
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewSupport.setOnClickListener(null);
        viewSupport = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewDebugTools.setOnClickListener(null);
        viewDebugTools = null;
    }

}
