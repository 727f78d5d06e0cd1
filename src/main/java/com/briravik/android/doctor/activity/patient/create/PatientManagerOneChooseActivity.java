/*
 * Opens a single-choice screen for picking the staff member a subject belongs to. It forwards the
 * site id and current manager id from the launching intent to the choice fragment, and it sets the
 * screen title from the user's stored role.
 */
package com.briravik.android.doctor.activity.patient.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.activity.IocOneChooseActivity;
import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.create.PatientManagerChooseFragment;
import com.briravik.android.doctor.utils.SPUtils;

public class PatientManagerOneChooseActivity extends IocOneChooseActivity {
    @Override
    @NonNull
    protected BaseOneChooseWithRequestFragment createChooseFragment() {
        Intent intent = getIntent();
        // Either extra may be missing, and a null id is then placed in the fragment's arguments as
        // it is.
        String siteId = intent.getStringExtra("site_id");
        String managerId = intent.getStringExtra("managerId");
        PatientManagerChooseFragment fragment = new PatientManagerChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("site_id", siteId);
        bundle.putString("managerId", managerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getCustomTitle() {
        // The role defaults to researcher when none is stored and is lower-cased, so a stored
        // SITE_PI still matches. Researchers and site PIs are asked to choose a CRC, and CRCs and
        // research assistants are asked to choose a researcher. Any other role keeps the base
        // title.
        String lowerCaseRole = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", lowerCaseRole) || TextUtils.equals("site_pi", lowerCaseRole)) {
            return "请选择受试者所属CRC";
        }

        if (TextUtils.equals("crc", lowerCaseRole) || TextUtils.equals(lowerCaseRole.trim().toLowerCase(), "researcher_assistant")) {
            return "请选择受试者所属研究者";
        }
        return super.getCustomTitle();
    }
}
