/*
 * Feeds a view pager with PlanHomeWithRequestFragment pages and builds a new fragment for each
 * position, whose arguments carry that position under "args_page". The page count lives in a
 * static field that setCount writes and getCount reads, so every instance of this adapter shares
 * it. Page titles are two resource strings read once in the constructor.
 */
package com.briravik.android.doctor.adapter.plan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.fragments.plan.PlanHomeWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.lang.ref.WeakReference;

public class PlanContainerFRGAdapter extends FragmentPagerAdapter {
    public static int count;
    private String[] titles;
    /**
     * Held weakly so the adapter does not keep the parent fragment alive. It is optional: getItem
     * still builds pages when it is null.
     */
    private WeakReference<Fragment> fragmentRef;

    public PlanContainerFRGAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[]{
                CommonUtils.getString(DoctorApplication.getInstance(),R.string.sent),
                CommonUtils.getString(DoctorApplication.getInstance(),R.string.unsend)
        };
    }

    public void setFragmentRef(Fragment f) {
        this.fragmentRef = new WeakReference<>(f);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", position);
        PlanHomeWithRequestFragment fragment = new PlanHomeWithRequestFragment();
        // The parent is passed on only while it still exists and is neither detached nor being
        // removed.
        if (fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().isDetached() && !fragmentRef.get().isRemoving()) {
            fragment.setParentFragment(fragmentRef.get());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void setCount(int count) {
        PlanContainerFRGAdapter.count = count;
        notifyDataSetChanged();
    }
}
