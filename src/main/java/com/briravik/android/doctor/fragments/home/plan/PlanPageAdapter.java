/*
 * Supplies the two pages of a plan view pager and builds each page with the current filter as its
 * "args" argument. It also keeps weak references to the created fragments by position. Both
 * getItem and instantiateItem record into that map, so updateFilter and refreshFragment can reach
 * the live page at a tab and push a new filter or a reset into it. A filter stored by updateFilter
 * also reaches every page created afterwards.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.fragments.EmptyFragment;

import java.lang.ref.WeakReference;

class PlanPageAdapter extends FragmentPagerAdapter {

    public int currentTab;
    /**
     * Put into each new page's bundle under "args"; while null, pages get an empty bundle.
     */
    public PlanFilterArgs filterArgs;
    /**
     * Weak references keep this map from holding pages alive after the fragment manager drops
     * them, so every lookup must handle a cleared reference.
     */
    private SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();


    public PlanPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 fall through and return this placeholder without arguments.
        Fragment fragment = new EmptyFragment();
        final Bundle bundle = new Bundle();
        if (filterArgs != null) {
            bundle.putParcelable("args", filterArgs);
        }
        switch (position) {
            case 0:
                fragment = new HomeIPlanPatientFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new HomePatientPlanMeFragment();
                fragment.setArguments(bundle);
                break;
            default:
        }
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can hand back a fragment already held by the fragment manager
        // without calling getItem, so the map is refreshed here too; otherwise a restored page
        // would never receive filter updates or resets.
        final Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 1 gets one title; position 0 and any other position get the other.
        if (position == 1) {
            return "患者预约我";
        }
        return "我预约患者";
    }

    /**
     * The filter is stored before the lookup, so a tab whose fragment is missing or already
     * collected still gets it when its page is next built; the two page types take it through
     * different methods.
     */
    public void updateFilter(PlanFilterArgs filterArgs, int tab) {
        this.filterArgs = filterArgs;
        final WeakReference<Fragment> reference = fragments.get(tab);
        if (reference != null && reference.get() != null) {
            final Fragment fragment = reference.get();
            if (fragment instanceof HomeIPlanPatientFragment) {
                ((HomeIPlanPatientFragment) fragment).applyFilter(filterArgs);
            } else if (fragment instanceof HomePatientPlanMeFragment) {
                ((HomePatientPlanMeFragment) fragment).setFilterArgs(filterArgs);
            }
        }
    }

    /**
     * Does nothing when the page at that position was never created or has been collected.
     */
    public void refreshFragment(int position) {
        final WeakReference<Fragment> reference = fragments.get(position);
        if (reference != null && reference.get() != null) {
            final Fragment fragment = reference.get();
            if (fragment instanceof HomeIPlanPatientFragment) {
                ((HomeIPlanPatientFragment) fragment).reset();
            } else if (fragment instanceof HomePatientPlanMeFragment) {
                ((HomePatientPlanMeFragment) fragment).resetPage();
            }
        }
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
    }
}
