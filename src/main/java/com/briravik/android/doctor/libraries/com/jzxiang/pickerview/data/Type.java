package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data;

/**
 * Which wheels a {@link com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog}
 * shows; TimeWheel hides the others.
 */
public enum Type {
    /**
     * The default type in PickerConfig.
     */
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS,
    YEAR,
    YEAR_MONTH_DAY_AM_OR_PM
}
