package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data;

import java.util.Calendar;

/**
 * A moment split into the units the wheels show, in the device's time zone. The month is
 * 1-based (January is 1).
 */
public class WheelCalendar {
    public final long millis;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;

    public WheelCalendar(long millis) {
        this.millis = millis;
        // Uses the device's default time zone, so the same millis split differently on devices in
        // other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based. TimeRepository subtracts 1 again before building a Calendar.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
