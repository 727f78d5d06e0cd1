/*
 * Feeds a ViewPager one page per photo form, using the host fragment's manager. Each page is a new
 * PatientPhotoManagerChildPagerFragment whose arguments carry the form data, the patient id and
 * the form's id. While the host fragment is still reachable, each page also targets it with
 * request code 1. Page titles come from the form names.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.ItemPhotoFormsResponse;
import com.briravik.android.doctor.fragments.home.quick_record.PatientPhotoManagerChildPagerFragment;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatientPhotoManagerChildPagerAdapter extends FragmentStatePagerAdapter {
    private WeakReference<Fragment> fragmentRef;
    /**
     * Stores the list passed in as plans; its size sets the page count, and null means no pages.
     */
    private final List<ItemPhotoFormsResponse.ItemPhotoFormsData> photoForms;
    private final String patientId;

    public PatientPhotoManagerChildPagerAdapter(Fragment fragment,
                                                List<ItemPhotoFormsResponse.ItemPhotoFormsData> plans,
                                                String patientId) {
        super(fragment.getFragmentManager());
        this.fragmentRef = new WeakReference<>(fragment);
        this.photoForms = plans;
        this.patientId = patientId;
    }

    @Override
    public Fragment getItem(int position) {
        PatientPhotoManagerChildPagerFragment fragment = new PatientPhotoManagerChildPagerFragment();
        Bundle bundle = new Bundle();
        ItemPhotoFormsResponse.ItemPhotoFormsData formsData = photoForms.get(position);
        bundle.putParcelable("data", formsData);
        bundle.putString("patientId", patientId);
        // The form's id is stored under photoFormsId in addition to the parcelable form itself.
        bundle.putString("photoFormsId", formsData.id);
        fragment.setArguments(bundle);
        // The weak reference may already be cleared, and then the page is created without a target
        // fragment.
        if (fragmentRef.get() != null)
            fragment.setTargetFragment(fragmentRef.get(),
                    1);
        return fragment;
    }

    @Override
    public int getCount() {
        return photoForms == null ? 0 : photoForms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or an out-of-range position gives an empty title, and an empty name falls
        // back to the non_title string.
        if (photoForms == null || position >= photoForms.size()) return "";
        String title = photoForms.get(position).name;
        if (TextUtils.isEmpty(title)) return CommonUtils.getString(DoctorApplication.getContext()
                , R.string.non_title);
        else return title;
    }
}
