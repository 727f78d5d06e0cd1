package com.briravik.android.doctor.globals.components;

import android.annotation.SuppressLint;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AppUpdateUtils;

public class InitRecord {
    /**
     * Writes a fixed debug line (no version is read or stored) and updates the form script
     * (application.js) from the server.
     */
    @SuppressLint("CheckResult")
    public static void init(DoctorApplication application) {
        LogUtils.logDebug("not record version");
        AppUpdateUtils.updateApplicationJs(application);
    }
}
