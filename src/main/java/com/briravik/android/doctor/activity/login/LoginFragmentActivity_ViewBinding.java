/*
 * Connects the login activity's public view fields to the views in its inflated layout by id. The
 * constructor fills all fourteen fields, and unbind clears the same fourteen.
 */
package com.briravik.android.doctor.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

/**
 * Keeps the target activity only until unbind. A null target marks the bindings as cleared.
 */
public class LoginFragmentActivity_ViewBinding implements Unbinder {
    private LoginFragmentActivity target;

    @UiThread
    public LoginFragmentActivity_ViewBinding(LoginFragmentActivity target, View source) {
        this.target = target;

        target.loginVp = Utils.findRequiredViewAsType(source, R.id.vp_login_type, "field 'loginVp'", ViewPager.class);
        target.loginRg = Utils.findRequiredViewAsType(source, R.id.rg_login_tab, "field 'loginRg'", RadioGroup.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginBtn'", Button.class);
        // loginLine, mlReg and mIvDebug are typed as plain View, so they are looked up without a
        // cast.
        target.loginLine = Utils.findRequiredView(source, R.id.view_login_line, "field 'loginLine'");
        target.rbPwd = Utils.findRequiredViewAsType(source, R.id.rb_login_pwd, "field 'rbPwd'", RadioButton.class);
        target.rbQuick = Utils.findRequiredViewAsType(source, R.id.rb_login_quick, "field 'rbQuick'", RadioButton.class);
        target.btnForgetPwd = Utils.findRequiredViewAsType(source, R.id.btn_login_forget_pwd, "field 'btnForgetPwd'", Button.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'iv'", SimpleDraweeView.class);
        target.mlReg = Utils.findRequiredView(source, R.id.ml_login_reg, "field 'mlReg'");
        target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom_qr_code, "field 'llQrCode'", ViewGroup.class);

        // debug
        target.mIvDebug = Utils.findRequiredView(source, R.id.iv_debug, "field 'mIvDebug'");
        target.mTvServerTips = Utils.findRequiredViewAsType(source, R.id.tv_server_tips, "field 'mTvServerTips'", TextView.class);

        target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    }

    /**
     * The target is cleared before the fields, so a second call throws IllegalStateException
     * instead of nulling fields again.
     */
    @CallSuper
    @Override
    public void unbind() {
        LoginFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later handler that touches them
        // would fail.
        target.loginVp = null;
        target.loginRg = null;
        target.loginBtn = null;
        target.loginLine = null;
        target.rbPwd = null;
        target.rbQuick = null;
        target.btnForgetPwd = null;
        target.btnRegister = null;
        target.iv = null;
        target.mlReg = null;
        target.llQrCode = null;

        // debug
        target.mIvDebug = null;
        target.mTvServerTips = null;

        target.mBtnUpdate = null;
    }
}
