/*
 * Supplies one page per plan to a ViewPager through FragmentStatePagerAdapter, using the given
 * fragment's own manager. Each page is a new PatientFormChildPagerFragment whose arguments carry
 * the plan, the patient id, the page position and the current bind type, and page titles come from
 * plan names.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.fragments.patient.info.forms.PatientFormChildPagerFragment;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatientFormChildPagerAdapter extends FragmentStatePagerAdapter {
    private WeakReference<Fragment> fragmentRef;
    private final List<PatientFormResponse.PatientFormData.Plans> plans;
    private final String patientId;
    public final String tag;
    private int bindType;

    public PatientFormChildPagerAdapter(Fragment fragment, List<PatientFormResponse.PatientFormData.Plans> plans,
                                        String patientId, String tag) {
        super(fragment.getFragmentManager());
        this.fragmentRef = new WeakReference<>(fragment);
        this.plans = plans;
        this.patientId = patientId;
        this.tag = tag;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and bindType is read at that moment. setBindType
        // therefore has to run before pages are built to reach them, and pages made earlier keep
        // the value they were given.
        PatientFormChildPagerFragment fragment = new PatientFormChildPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", plans.get(position));
        bundle.putString("patientId", patientId);
        bundle.putInt("position", position);
        bundle.putInt("bindType", bindType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null plan list counts as zero pages.
        return plans == null ? 0 : plans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or an out-of-range position gives an empty title, and an empty or null plan
        // name falls back to the non_title string.
        if (plans == null || position >= plans.size()) return "";
        String title = plans.get(position).name;
        if (TextUtils.isEmpty(title)) return CommonUtils.getString(DoctorApplication.getContext()
                , R.string.non_title);
        else return title;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }
}
