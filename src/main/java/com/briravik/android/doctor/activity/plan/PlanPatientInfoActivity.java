/*
 * Hosts the detail page of one appointment. The caller passes the appointment id as the "id"
 * string extra, and createFragment copies it into the fragment's arguments under the same key. The
 * other view hooks return null, so the fragment and a fixed title are all this activity adds.
 */
package com.briravik.android.doctor.activity.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.plan.info.PlanInfoWithRequestFragment;

/**
 * One appointment (extra "id"): PlanInfoWithRequestFragment shows it and offers the status
 * changes, the SMS, the call, the remarks and the delete.
 */
public class PlanPatientInfoActivity extends IocAppCompatActivity {

    @Override
    public String getCustomTitle() {
        return getResourceString(R.string.plan_info_title);
    }

    @Override
    protected Fragment createFragment() {
        PlanInfoWithRequestFragment fragment = new PlanInfoWithRequestFragment();
        Bundle bundle = new Bundle();
        // Copied as is, so a missing extra puts null under "id" for the fragment.
        bundle.putString("id", getIntent().getStringExtra("id"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
    }
}
