/*
 * Formats epoch-millisecond timestamps into fixed Chinese-locale patterns. Each call builds a new
 * SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package com.briravik.android.doctor.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressWarnings({ "WeakerAccess", "unused" })
public class TimeUtils {

    public static String formatYearMonth(long timestamp) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(timestamp);
    }

    public static String formatYearMonthCompact(long timestamp) {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(timestamp);
    }

    public static String formatHourMinute(long timestamp) {
        // Uses the 24-hour clock, so 1:05 pm gives "13:05".
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(timestamp);
    }
}
