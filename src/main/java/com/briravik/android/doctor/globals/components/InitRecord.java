package com.briravik.android.doctor.globals.components;

import android.annotation.SuppressLint;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;

public class InitRecord {
    /**
     * Only writes a fixed debug line; no version is read or stored.
     */
    @SuppressLint("CheckResult")
    public static void logVersion(DoctorApplication application) {
        LogUtils.logDebug("not record version");
    }
}
