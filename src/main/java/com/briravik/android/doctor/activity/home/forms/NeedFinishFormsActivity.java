/*
 * Hosts a NeedFinishFormsWithRequestFragment inside the IocAppCompatActivity shell. It supplies
 * only a title and that fragment. initViews is empty, and the toolbar, content and bottom-nav
 * hooks all return null, so the screen depends on how the base class handles those null views.
 */
package com.briravik.android.doctor.activity.home.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.fragments.home.forms.NeedFinishFormsWithRequestFragment;

public class NeedFinishFormsActivity extends IocAppCompatActivity {

    @Override
    public String getCustomTitle() {
        // The %s in the template is left for CommonUtils.formatPatientLabel to fill, and the
        // returned string becomes the screen title.
        return CommonUtils.formatPatientLabel("需完善%s列表");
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
        return new NeedFinishFormsWithRequestFragment();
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
