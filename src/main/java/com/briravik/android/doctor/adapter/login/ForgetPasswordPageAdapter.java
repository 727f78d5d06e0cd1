/*
 * Supplies a fixed two pages to a pager, each built by ForgetPasswordPageFactory from its position
 * and one shared arguments Bundle. setDebugMode writes an "isDebug" flag into that same bundle,
 * which is handed to the factory for every page.
 */
package com.briravik.android.doctor.adapter.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.factory.ForgetPasswordPageFactory;

public class ForgetPasswordPageAdapter extends FragmentPagerAdapter {

    private Bundle arguments;

    public ForgetPasswordPageAdapter(FragmentManager fm) {
        super(fm);
        this.arguments = new Bundle();
    }

    @Override
    public Fragment getItem(int position) {
        return ForgetPasswordPageFactory.createPage(position, arguments);
    }

    @Override
    public int getCount() {
        // Positions 0 and 1 are the only ones passed to the factory.
        return 2;
    }

    public void setDebugMode(boolean isDebugMode) {
        arguments.putBoolean("isDebug", isDebugMode);
    }
}
