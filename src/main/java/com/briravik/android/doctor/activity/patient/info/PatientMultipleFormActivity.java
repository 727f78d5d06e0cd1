/*
 * Hosts a fragment for one repeatable form. The static Builder packs the form, patient id, plan id
 * and permission flag into intent extras and starts this activity for a result from a fragment. On
 * creation, initExtras reads the form back, and createFragment passes all four values on to the
 * fragment's own builder. The toolbar, content and bottom hooks return null, so the fragment is
 * the only view this class supplies.
 */
package com.briravik.android.doctor.activity.patient.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.fragments.patient.info.forms.PatientMultipleFormFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

/**
 * 多表单列表页：承载 PatientMultipleFormFragment，列出一个可重复表单的全部应答。
 */
public class PatientMultipleFormActivity extends IocAppCompatActivity {

    /**
     * Read from the "data" extra in initExtras. It is null when the caller set no form, and the
     * title is then empty.
     */
    private PatientFormResponse.PatientFormData.Plans.Forms form;

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        form = getIntent().getParcelableExtra("data");
    }

    @Override
    protected Fragment createFragment() {
        // form must already be set by initExtras here, or the fragment is built with null.
        // "isAllow" falls back to false when the extra is missing.
        final Intent intent = getIntent();
        return new PatientMultipleFormFragment.Builder()
                .setFormData(form)
                .setPatientId(intent.getStringExtra("patientId"))
                .setPlanId(intent.getStringExtra("planId"))
                .setAllowed(intent.getBooleanExtra("isAllow", false))
                .build();
    }

    @Override
    public String getCustomTitle() {
        // A null check keeps an activity started without a form from failing; it shows an empty
        // title instead.
        return form == null ? "" : form.name;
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

    /**
     * Collects the launch values. The extra keys written in startForResult must match the keys
     * read in initExtras and createFragment.
     */
    public static class Builder {
        private PatientFormResponse.PatientFormData.Plans.Forms form;
        private String patientId;
        private String planId;
        private boolean allowed;

        public Builder setForm(PatientFormResponse.PatientFormData.Plans.Forms form) {
            this.form = form;
            return this;
        }

        public Builder setPatientId(String patientId) {
            this.patientId = patientId;
            return this;
        }

        public Builder setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder setAllowed(boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        /**
         * from must be attached to an activity, because its getActivity() is the intent's context.
         * The result comes back to from under requestCode.
         */
        public void startForResult(Fragment from, int requestCode) {
            final Intent intent = new Intent(from.getActivity(), PatientMultipleFormActivity.class);
            intent.putExtra("data", form);
            intent.putExtra("patientId", patientId);
            intent.putExtra("planId", planId);
            intent.putExtra("isAllow", allowed);
            ActivityAnimUtils.startActivityForResult(from, intent, requestCode);
        }
    }
}
