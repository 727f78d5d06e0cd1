/*
 * Supplies the follow-up pager by delegating page creation, page count and tab titles to
 * HomeFollowUpPagerFactory, so the adapter keeps no page state of its own.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.factory.home.follow_up.HomeFollowUpPagerFactory;

public class HomeFollowUpPagerAdapter extends FragmentPagerAdapter
{
    public HomeFollowUpPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {

        // FragmentPagerAdapter calls this only for positions that have no fragment created yet.
        return HomeFollowUpPagerFactory.createFragment(position);
    }

    @Override
    public int getCount()
    {
        return HomeFollowUpPagerFactory.getPageCount();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return HomeFollowUpPagerFactory.getTabTitle(position);
    }
}
