/*
 * Copies a username field into the shared LoginService after each edit. It also swaps the field's
 * icon: a hint drawable when the field is empty, the normal icon otherwise. The login type fixed
 * at construction is set on the service before each username update.
 */
package com.briravik.android.doctor.fragments.login.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.LoginService;

import java.lang.ref.WeakReference;

public class LoginUsernameTextWatcher implements TextWatcher {
    private LoginService.LoginType loginType;
    /**
     * Held weakly so the watcher does not keep the context alive. A cleared reference hands null
     * to getInstance.
     */
    private WeakReference<Context> contextRef;
    private ImageView              iconView;

    public LoginUsernameTextWatcher(Context context, ImageView usernameIconView, LoginService.LoginType type) {
        contextRef = new WeakReference<>(context);
        iconView = usernameIconView;
        loginType = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            // Icons are loaded through the application instance, not the stored context.
            Drawable hint = CommonUtils.getDrawable(DoctorApplication.getInstance(), R.drawable.login_username_icon_hint);
            iconView.setImageDrawable(hint);
        } else {
            Drawable icon = CommonUtils.getDrawable(DoctorApplication.getInstance(), R.drawable.login_username_icon);
            iconView.setImageDrawable(icon);
        }
        LoginService service = LoginService.getInstance(contextRef.get());
        // Reapplying the type on each edit makes the last-fired watcher's type the one the service
        // keeps.
        service.setLoginType(loginType);
        service.setUsername(s.toString());
    }
}
