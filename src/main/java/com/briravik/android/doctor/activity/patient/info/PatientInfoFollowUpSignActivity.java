/*
 * Opens the visit-sign fragment for one visit. The nested Builder passes the visit id, patient id
 * and visit name as extras, and createFragment reads them back under the same keys. The other
 * layout hooks return null or do nothing because the fragment supplies the page.
 */
package com.briravik.android.doctor.activity.patient.info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.patient.info.PatientFollowUpSignFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

/**
 * Signs one visit off with the user's password; the form is PatientFollowUpSignFragment, which
 * finishes this screen with RESULT_OK once the server accepts the signature.
 */
public class PatientInfoFollowUpSignActivity extends IocAppCompatActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // A missing extra reaches the fragment builder as null.
        return new PatientFollowUpSignFragment.Builder()
                .setVisitId(intent.getStringExtra("visitId"))
                .setPatientId(intent.getStringExtra("patientId"))
                .setVisitName(intent.getStringExtra("visitName"))
                .build();
    }

    @Override
    public String getCustomTitle() {
        return "访视签名";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Holds the three values until startForResult writes them into the intent.
     */
    public static class Builder {
        private String visitId;
        private String patientId;
        private String visitName;

        public Builder setVisitId(String visitId) {
            this.visitId = visitId;
            return this;
        }

        public Builder setPatientId(String patientId) {
            this.patientId = patientId;
            return this;
        }

        public Builder setVisitName(String visitName) {
            this.visitName = visitName;
            return this;
        }

        public void startForResult(Fragment fragment, int requestCode) {
            // A null or detached fragment starts nothing and reports no error.
            if (fragment == null || fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getContext(), PatientInfoFollowUpSignActivity.class);
            intent.putExtra("visitId", visitId);
            intent.putExtra("patientId", patientId);
            intent.putExtra("visitName", visitName);
            // The result comes back to the fragment under requestCode.
            ActivityAnimUtils.startActivityForResult(fragment, intent, requestCode);
        }
    }
}
