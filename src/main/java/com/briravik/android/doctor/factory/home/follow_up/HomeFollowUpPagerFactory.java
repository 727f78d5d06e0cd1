/*
 * Builds the four tabs of a follow-up pager. Each tab is the same request fragment, told which
 * time range to show through its "range" argument, and each tab has a fixed title. The page count
 * and title array must stay the same length.
 */
package com.briravik.android.doctor.factory.home.follow_up;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.fragments.EmptyFragment;
import com.briravik.android.doctor.fragments.home.follow_up.HomeOutWindowWithRequestFragment;

public class HomeFollowUpPagerFactory {

    /**
     * Titles by tab index: all, last week, last month and last two months.
     */
    private static final String[] tabTitles = {"全部", "近一周", "近一个月", "近两个月"};

    /**
     * Indices 0–3 each create a new fragment whose "range" equals the index. For example, index 2
     * gets range 2.
     */
    public static Fragment createFragment(int index) {
        switch (index) {
            case 0:
                Fragment fragment0 = new HomeOutWindowWithRequestFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putInt("range", 0);
                fragment0.setArguments(bundle0);
                return fragment0;
            case 1:
                Fragment fragment1 = new HomeOutWindowWithRequestFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("range", 1);
                fragment1.setArguments(bundle1);
                return fragment1;
            case 2:
                Fragment fragment2 = new HomeOutWindowWithRequestFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("range", 2);
                fragment2.setArguments(bundle2);
                return fragment2;
            case 3:
                Fragment fragment3 = new HomeOutWindowWithRequestFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("range", 3);
                fragment3.setArguments(bundle3);
                return fragment3;
        }
        // Indices outside 0–3 get an EmptyFragment instead of null.
        return new EmptyFragment();
    }

    public static int getPageCount() {
        return 4;
    }

    /**
     * There is no bounds check, so an index below 0 or above 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static CharSequence getTabTitle(int index) {
        return tabTitles[index];
    }
}
