package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.source;

import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config.PickerConfig;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.WheelCalendar;

import java.util.Calendar;

/**
 * The range each wheel may show, given the units chosen above it. A unit is limited by the
 * minimum (maximum) moment only while every coarser unit equals that moment's; otherwise it spans
 * its whole natural range (months 1-12, days of the month, hours 0-23, minutes 0-59). Without a
 * minimum (maximum) the years start at {@link #DEFAULT_MIN_YEAR} (end at {@link #DEFAULT_MAX_YEAR}).
 */
public class TimeRepository {
    public static final int DEFAULT_MIN_YEAR = 1900;
    public static final int DEFAULT_MAX_YEAR = 2100;

    private final WheelCalendar min;
    private final WheelCalendar max;
    private final WheelCalendar current;

    public TimeRepository(PickerConfig config) {
        this.min = config.minCalendar;
        this.max = config.maxCalendar;
        long now = config.currentCalendar != null ? config.currentCalendar.millis : System.currentTimeMillis();
        // The preselected moment is kept inside the range.
        if (min != null && now < min.millis) now = min.millis;
        // Applied after the minimum, so if min lies after max, the current moment ends up at max.
        if (max != null && now > max.millis) now = max.millis;
        this.current = new WheelCalendar(now);
    }

    /** The moment the wheels start at: the configured current moment (or now), within the range. */
    public WheelCalendar getDefaultCalendar() {
        return current;
    }

    public int getMinYear() {
        // Only the min's year limits this; the default applies when there is no minimum.
        return min != null ? min.year : DEFAULT_MIN_YEAR;
    }

    public int getMaxYear() {
        return max != null ? max.year : DEFAULT_MAX_YEAR;
    }

    public int getMinMonth(int year) {
        return isMinYear(year) ? min.month : 1;
    }

    public int getMaxMonth(int year) {
        return isMaxYear(year) ? max.month : 12;
    }

    public int getMinDay(int year, int month) {
        // With min 2020-03-15 10:30, March 2020 starts at day 15, while April 2020 or March 2021
        // start at day 1.
        return isMinMonth(year, month) ? min.day : 1;
    }

    public int getMaxDay(int year, int month) {
        if (isMaxMonth(year, month)) return max.day;
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so only the year and month decide the result. February
        // 2024 gives 29 days, February 2023 gives 28.
        calendar.clear();
        // month is 1-based here; Calendar wants 0-based.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMinHour(int year, int month, int day) {
        // Each isMin* level requires every coarser unit to match too. Hours are limited only on
        // the minimum's exact day.
        return isMinDay(year, month, day) ? min.hour : 0;
    }

    public int getMaxHour(int year, int month, int day) {
        return isMaxDay(year, month, day) ? max.hour : 23;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? min.minute : 0;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return isMaxHour(year, month, day, hour) ? max.minute : 59;
    }

    public boolean isMinYear(int year) {
        return min != null && year == min.year;
    }

    public boolean isMinMonth(int year, int month) {
        return isMinYear(year) && month == min.month;
    }

    public boolean isMinDay(int year, int month, int day) {
        return isMinMonth(year, month) && day == min.day;
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return isMinDay(year, month, day) && hour == min.hour;
    }

    private boolean isMaxYear(int year) {
        return max != null && year == max.year;
    }

    private boolean isMaxMonth(int year, int month) {
        return isMaxYear(year) && month == max.month;
    }

    private boolean isMaxDay(int year, int month, int day) {
        return isMaxMonth(year, month) && day == max.day;
    }

    private boolean isMaxHour(int year, int month, int day, int hour) {
        return isMaxDay(year, month, day) && hour == max.hour;
    }
}
