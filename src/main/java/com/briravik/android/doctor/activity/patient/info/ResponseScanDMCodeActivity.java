/*
 * Hosts only the scan fragment, flagged so that scanning needs no user action to begin. The
 * activity reads no extras, has a fixed title and supplies no toolbar, content or bottom views of
 * its own.
 */
package com.briravik.android.doctor.activity.patient.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.patient.info.forms.ResponseDMCodeFragment;

/**
 * 表单扫码页：承载 ResponseDMCodeFragment，扫码结果以 "result" 返回给表单页。
 */
public class ResponseScanDMCodeActivity extends IocAppCompatActivity {

    @Override
    protected void initExtras(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment createFragment() {
        // A new fragment is made on each call, and autoStart must be set on it before it is
        // returned.
        final ResponseDMCodeFragment fragment = new ResponseDMCodeFragment();
        // The scanner starts as soon as its view exists.
        fragment.autoStart = true;
        return fragment;
    }

    @Override
    public String getCustomTitle() {
        return "扫码";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void initViews() {
    }
}
