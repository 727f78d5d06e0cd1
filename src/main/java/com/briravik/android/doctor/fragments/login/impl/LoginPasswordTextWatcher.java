/*
 * Copies a password field into the shared LoginService after each edit. It also swaps the field's
 * icon: a hint drawable when the field is empty, the normal icon otherwise. The login type fixed
 * at construction is set on the service before each password update.
 */
package com.briravik.android.doctor.fragments.login.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.LoginService;

import java.lang.ref.WeakReference;

public class LoginPasswordTextWatcher implements TextWatcher {
    private LoginService.LoginType loginType;
    /**
     * A weak reference, so the watcher does not keep the context alive. Once it is cleared,
     * getInstance receives null.
     */
    private WeakReference<Context> contextRef;
    private ImageView   iconView;

    public LoginPasswordTextWatcher(Context context, @NonNull ImageView passwordIconView, LoginService.LoginType type) {
        contextRef = new WeakReference<>(context);
        iconView = passwordIconView;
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
            // Drawables come from the application instance rather than contextRef, so icon swaps
            // do not depend on the referenced context.
            Drawable hint = CommonUtils.getDrawable(DoctorApplication.getInstance(), R.drawable.login_password_icon_hint);
            iconView.setImageDrawable(hint);
        } else {
            Drawable icon = CommonUtils.getDrawable(DoctorApplication.getInstance(), R.drawable.login_password_icon);
            iconView.setImageDrawable(icon);
        }
        LoginService service = LoginService.getInstance(contextRef.get());
        // The type is set again on every edit, so the service holds the type of whichever watcher
        // fired last.
        service.setLoginType(loginType);
        service.setPassword(s.toString());
    }
}
