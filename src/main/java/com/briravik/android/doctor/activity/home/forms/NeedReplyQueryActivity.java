/*
 * Same shape as the need-finish forms screen, but it hosts a NeedReplyQueryWithRequestFragment. It
 * supplies a title and that fragment, leaves initViews empty and returns null from every
 * view-building hook, so layout beyond the fragment is up to the base class.
 */
package com.briravik.android.doctor.activity.home.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.fragments.home.forms.NeedReplyQueryWithRequestFragment;

public class NeedReplyQueryActivity extends IocAppCompatActivity {

    @Override
    public String getCustomTitle() {
        // Unlike the forms screen, this template has no %s placeholder, yet it still passes
        // through formatPatientLabel.
        return CommonUtils.formatPatientLabel("需回复质询列表");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected Fragment createFragment() {
        return new NeedReplyQueryWithRequestFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

}
