/*
 * Creates the tabbed pages of a patient detail screen. The pages are info, follow-up,
 * appointments, forms and a diary slot, and all of them share one Bundle built from the adapter's
 * Args. Some pages add phone-list entries to that Bundle. The appointments page is also kept in a
 * static weak reference, so other code can reach it after the pager creates it.
 */
package com.briravik.android.doctor.factory.patient.info;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.adapter.patient.info.PatientInfoPagerAdapter;
import com.briravik.android.doctor.fragments.EmptyFragment;
import com.briravik.android.doctor.fragments.patient.info.PatientFollowUpWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.info.PatientInfoWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.info.forms.PatientFormContainerWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.info.plan.PatientPlanContainerFragment;

import java.lang.ref.WeakReference;

public abstract class PatientInfoPageFactory {
    /**
     * Set only when page 2 is created. Until then it is null, and being weak, its target may be
     * collected once the pager drops the fragment.
     */
    public static WeakReference<Fragment> planRef;

    public static int getPageCount(PatientInfoPagerAdapter.Args args) {
        // The condition compares two equal literals, so this always returns 4 and args is never
        // read.
        if (TextUtils.equals("1", "1")) {
            return 4;
        }
        return 3;
    }

    public static Fragment createFragment(int pageIndex, PatientInfoPagerAdapter.Args args) {
        Bundle bundle = new Bundle();
        // Receiving fragments read these keys, and several are filled from Args fields with other
        // names. For example, "faceUri" takes args.patientName and "sex" takes args.startIndex, so
        // both sides must change together.
        bundle.putString("patientId", args.patientId);
        bundle.putString("faceUri", args.patientName);
        bundle.putString("trueName", args.patientCode);
        bundle.putInt("sex", args.startIndex);
        bundle.putInt("bindType", args.pageCount);
        bundle.putString("followId", args.extraOne);
        bundle.putString("enrollStatus", args.extraTwo);
        bundle.putParcelableArrayList("newPhones", args.phones);
        bundle.putBoolean("isBindWechat", args.showPhone);
        switch (pageIndex) {
            case 0:
                PatientInfoWithRequestFragment patientInfoFragment = new PatientInfoWithRequestFragment();
                patientInfoFragment.setArguments(bundle);
                return patientInfoFragment;
            case 1:
                PatientFollowUpWithRequestFragment patientFollowUpFragment = new PatientFollowUpWithRequestFragment();
                // The follow-up page also gets the tab names under "phoneList".
                bundle.putStringArray("phoneList", args.tabNames);
                bundle.putParcelableArrayList("newPhones", args.phones);
                patientFollowUpFragment.setArguments(bundle);
                return patientFollowUpFragment;
            case 2:
                Fragment fragment = new PatientPlanContainerFragment();
                // Recorded here so other code can reach this plan page later, without this class
                // keeping it alive.
                planRef = new WeakReference<>(fragment);
                bundle.putStringArray("phoneList", args.tabNames);
                fragment.setArguments(bundle);
                return fragment;
            case 3:
                PatientFormContainerWithRequestFragment formFragment = new PatientFormContainerWithRequestFragment();
                formFragment.setArguments(bundle);
                return formFragment;
            // Index 4 builds a page only when a caller passes it directly, because getPageCount
            // reports 4 pages, which means indices 0–3.
            case 4:
                EmptyFragment emptyFragment = new EmptyFragment();
                emptyFragment.setArguments(bundle);
                return emptyFragment;
        }
        // Any other index yields a bare EmptyFragment without the shared Bundle.
        return new EmptyFragment();
    }

    /**
     * Titles by index: info, follow-up, appointment, form and diary.
     */
    public static String getTitle(int pageIndex) {
        switch (pageIndex) {
            case 0:
                return "信息";
            case 1:
                return "随访";
            case 2:
                return "预约";
            case 3:
                return "表单";
            case 4:
                return "日记";
        }
        // Unknown indices return null, so a tab label can be null.
        return null;
    }
}
