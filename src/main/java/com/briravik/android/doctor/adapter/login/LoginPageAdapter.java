/*
 * Serves two login pages built by LoginPageFactory from the position, and titles them from the
 * LoginTabTitles string array, which is loaded once in the constructor.
 */
package com.briravik.android.doctor.adapter.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.factory.LoginPageFactory;
import com.briravik.android.doctor.globals.DoctorApplication;

public class LoginPageAdapter extends FragmentPagerAdapter {

  private String[] mTabTitles;

  public LoginPageAdapter(FragmentManager fm) {
    super(fm);
    mTabTitles = CommonUtils.getStringArray2(DoctorApplication.getAppContext(), R.array.LoginTabTitles);
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // A position past the array's end gets an empty title instead of an index error; for example,
    // a one-entry array gives "" for position 1.
    return mTabTitles.length > position ? mTabTitles[position] : "";
  }

  @Override
  public Fragment getItem(int position) {

    return LoginPageFactory.createPage(position);
  }
}
