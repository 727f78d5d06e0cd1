/*
 * Feeds a ViewPager whose page count, titles and fragments all come from static methods of
 * ImportPatientPageFactory. The adapter's only state is a Parcelable that is handed to each page
 * it creates, so pages built before setPageState receive null. The selection callbacks pass
 * positions to the factory's static setters, and the factory holds whatever state they set.
 */
package com.briravik.android.doctor.adapter.patient;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.factory.ImportPatientPageFactory;

public class ImportPatientPagerAdapter extends FragmentPagerAdapter {

    /**
     * Passed unchanged to every page the factory creates from here on.
     */
    private Parcelable pageState;

    public ImportPatientPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageState(Parcelable pageState) {
        this.pageState = pageState;
    }

    public void onPageSelected(int position) {
        ImportPatientPageFactory.setFlag(position);
    }

    public void onPageDeselected(int position) {
        ImportPatientPageFactory.setBelongMe(position);
    }

    @Override
    public Fragment getItem(int position) {
        return ImportPatientPageFactory.createPage(position, pageState);
    }

    @Override
    public int getCount() {
        return ImportPatientPageFactory.getPageCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ImportPatientPageFactory.getTitle(position);
    }

}
