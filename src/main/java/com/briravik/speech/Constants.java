/*
 * Holds shared string constants: key names for stored settings, field type names as remote data
 * spells them, and localized labels for some of those types.
 */
package com.briravik.speech;

import com.briravik.speech.utils.LogUtils;

public class Constants {

    /**
     * These are key names only, so each must stay unchanged for values saved under it to be found
     * again.
     */
    public static final String IS_USED_TEST_SERVER_KEY = "IS_USED_TEST_SERVER";
    public static final String IS_LAST_TIME_USED_TEST_SERVER_KEY = "IS_LAST_TIME_USED_TEST_SERVER";
    public static final String NEW_SERVER_URL_KEY = "NEW_SERVER_URL";
    public static final String RESULT_PENDING_KEY = "RESULT_PADDING";
    public static final String LAST_CHOOSE_DOCTOR_PHONE_KEY="LAST_CHOOSE_DOCTOR_PHONE";


    public static final String US_SERVICE_PHONE = "400-000-0000";
    public static final String REMOTE_NUMBER = "number";
    public static final String REMOTE_MOBILE = "mobile";
    public static final String REMOTE_IDNUMBER = "idnumber";
    public static final String REMOTE_TIME = "date";
    public static final String REMOTE_CHINACITY = "chinacity";
    public static final String REMOTE_SINGLE_SELECTION = "radio";
    public static final String REMOTE_MULTI_SELECTION = "checkboxes";
    /**
     * These are resolved once, when the class first loads, through the context LogUtils returns.
     * That context must exist before any member of Constants is first used, and these labels keep
     * the language active at that moment.
     */
    public static final String NUMBER = LogUtils.getContext().getResources().getString(R.string.number);
    public static final String MULTI_SELECTION = LogUtils.getContext().getResources().getString(R.string.dialog);
    public static final String SINGLE_SELECTION = LogUtils.getContext().getResources().getString(R.string.radio);
    public static final String TIME = LogUtils.getContext().getResources().getString(R.string.time);


}
