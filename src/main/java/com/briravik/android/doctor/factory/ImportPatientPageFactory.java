/*
 * Builds the two pages of a patient import pager and their titles. Each page is the same fragment
 * class, set apart by its status and is_belong_me arguments. The flag value comes from shared
 * static state set earlier through setFlag.
 */
package com.briravik.android.doctor.factory;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.fragments.patient.ImportPatientChildWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;

public class ImportPatientPageFactory {
    /**
     * Built once when the class loads, so DoctorApplication.getInstance() must already be usable
     * by then.
     */
    private static final String[] titles = new String[]{CommonUtils.getString(DoctorApplication.getInstance(),
            R.string.unimport), CommonUtils.getString(DoctorApplication.getInstance(), R.string.imported)};

    /**
     * Static and shared by every createPage call. Set it before the pages are built, because each
     * Bundle copies the value at creation time.
     */
    private static int flag = 0;
    private static int belongMe = 0;

    private ImportPatientPageFactory() {
    }

    public static Fragment createPage(int pageIndex, Parcelable observer) {
        Fragment fragment = new ImportPatientChildWithRequestFragment();
        Bundle data = new Bundle();
        if (observer != null) {
            data.putParcelable("observer", observer);
        }
        data.putInt("flag", flag);
        data.putInt("is_belong_me", belongMe);
        switch (pageIndex) {
            case 0:
                // Page 0 gets status 2 with is_belong_me -1, and page 1 gets status 1 with
                // is_belong_me 1.
                data.putInt("status", 2);
                data.putInt("is_belong_me", -1);
                fragment.setArguments(data);
                break;
            case 1:
                data.putInt("status", 1);
                data.putInt("is_belong_me", 1);
                fragment.setArguments(data);
                break;
            default:
                // Any other index returns null, and the Bundle is dropped.
                return null;
        }
        return fragment;
    }

    public static int getPageCount() {
        return 2;
    }

    /**
     * The modulo wraps indices, so index 3 gives titles[1]. A negative index gives a negative
     * remainder, however, and indexing the array then throws.
     */
    public static String getTitle(int pageIndex) {
        LogUtils.log(ImportPatientPageFactory.class.getSimpleName(),
                "=====TITLE:" + titles[pageIndex % titles.length] + "=====", Log.DEBUG);
        return titles[pageIndex % titles.length];
    }

    public static void setFlag(int flag) {
        ImportPatientPageFactory.flag = flag;
    }

    public static void setBelongMe(int belongMe) {
        ImportPatientPageFactory.belongMe = belongMe;
    }
}
