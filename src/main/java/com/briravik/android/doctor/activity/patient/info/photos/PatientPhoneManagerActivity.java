/*
 * The nested builder turns a patient's identity fields, a previously chosen phone, the choose-mode
 * flag and a list of phones into intent extras. It then starts this activity for a result from a
 * fragment. createFragment passes the whole extras bundle on to the fragment's factory and keeps
 * the fragment in a public field. Leaving with the back button sets RESULT_OK every time, whether
 * or not anything changed.
 */
package com.briravik.android.doctor.activity.patient.info.photos;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.fragments.patient.info.photos.PatientPhoneManagerFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a patient's phones: add one (PhoneEditActivity), delete one, or, in choose mode, pick one
 * and return it as the "phone" extra.
 */
public class PatientPhoneManagerActivity extends IocAppCompatActivity {

    /**
     * Public so other code can reach the fragment. It is set in createFragment and is null before
     * that.
     */
    public PatientPhoneManagerFragment fragment;

    @Override
    protected Fragment createFragment() {
        // Every extra the builder wrote is forwarded unchanged; the fragment reads its own keys
        // from this bundle.
        fragment = PatientPhoneManagerFragment.newInstance(getIntent().getExtras());
        return fragment;
    }

    @Override
    public String getCustomTitle() {
        return "联系电话";
    }

    @Override
    public void onBackPressed() {
        // The caller reloads the patient on RESULT_OK, which picks up added or deleted phones.
        setResult(RESULT_OK);
        finish();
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
     * Fields left unset go into the intent as null, or as false for the choose flag. The phone
     * list starts empty and grows only through addPhones.
     */
    public static class PatientPhoneManagerActivityBuilder {
        private String patientId;
        private String patientName;
        private String patientCheckCode;
        private String patientNumber;
        private String lastChoosePhone;
        private boolean choosePatientPhone;
        /**
         * Final and created up front, so launchForResult always has a list to send, even an empty
         * one.
         */
        private final ArrayList<BasePatientPhone> phones = new ArrayList<>();

        public PatientPhoneManagerActivityBuilder setPatientId(String patientId) {
            this.patientId = patientId;
            return this;
        }

        public PatientPhoneManagerActivityBuilder setPatientName(String patientName) {
            this.patientName = patientName;
            return this;
        }

        public PatientPhoneManagerActivityBuilder setPatientCheckCode(String patientCheckCode) {
            this.patientCheckCode = patientCheckCode;
            return this;
        }

        public PatientPhoneManagerActivityBuilder setPatientNumber(String patientNumber) {
            this.patientNumber = patientNumber;
            return this;
        }

        public PatientPhoneManagerActivityBuilder setLastChoosePhone(String lastChoosePhone) {
            this.lastChoosePhone = lastChoosePhone;
            return this;
        }

        public PatientPhoneManagerActivityBuilder setChoosePatientPhone(boolean choosePatientPhone) {
            this.choosePatientPhone = choosePatientPhone;
            return this;
        }

        /**
         * Appends instead of replacing, so repeated calls add up, duplicates included. A null list
         * is ignored.
         */
        public PatientPhoneManagerActivityBuilder addPhones(List<? extends BasePatientPhone> phones) {
            if (phones != null) {
                this.phones.addAll(phones);
            }
            return this;
        }

        public void launchForResult(Fragment fragment, int requestCode) {
            // Does nothing when the fragment is null or detached (it has no context). In that case
            // no activity starts and no result comes back.
            if (fragment == null || fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getContext(), PatientPhoneManagerActivity.class);
            intent.putExtra("patientId", patientId);
            intent.putExtra("patientName", patientName);
            intent.putExtra("patientCheckCode", patientCheckCode);
            intent.putExtra("patientNumber", patientNumber);
            intent.putExtra("lastChoosePhone", lastChoosePhone);
            intent.putExtra("choosePatientPhone", choosePatientPhone);
            // This call only compiles because BasePatientPhone is Parcelable.
            intent.putParcelableArrayListExtra("phones", phones);
            ActivityAnimUtils.startActivityForResult(fragment, intent, requestCode);
        }
    }
}
