/*
 * Holds app-wide static flags and reads the value stored under key "PUID" through SPUtils.
 */
package com.briravik.android.doctor.constant;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.utils.SPUtils;

public class SmallConstants {
    /**
     * Evaluated once at class load, so later logging changes are not reflected.
     */
    public static boolean isDebug = LogUtils.isEnabled();

    public static boolean isDoctorEnrollEnabled = true;
    public static boolean isDoctorGroupManageEnabled = true;

    public static String getPuid() {
        return SPUtils.getString("PUID", "");
    }

}
