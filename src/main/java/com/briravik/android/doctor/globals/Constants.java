package com.briravik.android.doctor.globals;

/**
 * Fixed values handed to the speech module when it only edits the chosen form modules: there is
 * no plan and no patient then, so both keys are empty.
 */
public class Constants {
    public static String getPrimaryAppKey() {
        return "";
    }

    public static String getSecondaryAppKey() {
        return "";
    }
}
