/*
 * Hosts the randomization subject web page in view-only mode. The fragment is switched to
 * view-only before it is returned, and this activity supplies no toolbar, bottom navigation,
 * content view or view setup of its own.
 */
package com.briravik.android.doctor.activity.patient.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.patient.create.AddRandomizationPatientWebViewFragment;

/**
 * 以只读方式显示随机化受试者页面
 */

public class PatientRandomManagerActivity extends IocAppCompatActivity {
    @Override
    protected Fragment createFragment() {
        AddRandomizationPatientWebViewFragment fragment = new AddRandomizationPatientWebViewFragment();
        // This flag is the only difference from the editable randomization form that
        // UpdatePatientActivity opens.
        fragment.setViewOnly(true);
        return fragment;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        // Returning null here and in the other view factories leaves the fragment as the only
        // content this class provides.
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
