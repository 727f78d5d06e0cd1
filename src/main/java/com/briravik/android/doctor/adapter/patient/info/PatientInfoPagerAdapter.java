package com.briravik.android.doctor.adapter.patient.info;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.factory.patient.info.PatientInfoPageFactory;

import java.util.ArrayList;

/**
 * Page count, titles and fragments all come from the factory based on args, which the patient
 * page hands in through the two-argument constructor.
 */
public class PatientInfoPagerAdapter extends FragmentPagerAdapter {
    private Args args;

    protected PatientInfoPagerAdapter() {
        // Passes a null FragmentManager to the superclass, so this constructor can't host real
        // pages as it stands.
        super(null);
    }

    /**
     * The patient page hosts the tabs through this one: a real manager and the args the factory
     * reads.
     */
    public PatientInfoPagerAdapter(FragmentManager fm, Args args) {
        super(fm);
        this.args = args;
    }

    @Override
    public Fragment getItem(int position) {
        return PatientInfoPageFactory.createFragment(position, args);
    }

    @Override
    public int getCount() {
        return PatientInfoPageFactory.getPageCount(args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PatientInfoPageFactory.getTitle(position);
    }

    /**
     * Values the page factory reads. pageCount, tabNames and startIndex size and label the tabs.
     */
    public static class Args {
        public int pageCount;
        public String patientId;
        public String patientName;
        public String patientPhone;
        public String patientCode;
        public String[] tabNames;
        public int startIndex;
        public boolean editable;
        public boolean showPhone;
        public String extraOne;
        public String extraTwo;
        public ArrayList<? extends BasePatientPhone> phones;
    }
}
