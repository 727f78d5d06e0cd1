/*
 * Builds the password-reset step fragment for a pager index. Each page gets the same argument
 * Bundle, so both steps can read the same shared values.
 */
package com.briravik.android.doctor.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.fragments.login.ForgetStep1Fragment;
import com.briravik.android.doctor.fragments.login.ForgetStep2Fragment;

public abstract class ForgetPasswordPageFactory {
    public static Fragment createPage(int pageIndex, Bundle args) {
        switch (pageIndex) {
            case 0:
                ForgetStep1Fragment step1 = new ForgetStep1Fragment();
                step1.setArguments(args);
                return step1;
            case 1:
                ForgetStep2Fragment step2 = new ForgetStep2Fragment();
                step2.setArguments(args);
                return step2;
        }
        // Indices other than 0 and 1 return null, so callers must stay within two pages.
        return null;
    }
}
