/*
 * Opens a single-choice screen for a subject's sex. It passes the currently selected value from
 * the launching intent to the choice fragment so that value can be preselected, and it keeps the
 * base title.
 */
package com.briravik.android.doctor.activity.patient.create;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.activity.IocOneChooseActivity;
import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.create.PatientSexChooseFragment;

public class PatientSexOneChooseActivity extends IocOneChooseActivity {
    @Override
    @NonNull
    protected BaseOneChooseWithRequestFragment createChooseFragment() {
        // A missing extra puts null into the arguments, so no value is preset.
        String sex = getIntent().getStringExtra("sex");
        PatientSexChooseFragment fragment = new PatientSexChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getCustomTitle() {
        // This only delegates to the base title.
        return super.getCustomTitle();
    }
}
