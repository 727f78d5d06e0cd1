/*
 * Drives the year, month, day, hour, minute and am/pm wheels of the picker layout so that each
 * wheel's range stays consistent with the selections above it. The constructor stores the config
 * and a TimeRepository built from it, then init finds the wheels, hides those the config type does
 * not use and sets up each wheel in order from year down to minute. A wheel holds only an index;
 * the getters add the repository minimum for the current upper selections to turn it into a value.
 * Change listeners rebuild the adapters of the lower wheels whenever an upper wheel turns.
 */
package com.briravik.android.doctor.libraries.com.jzxiang.pickerview;

import android.content.Context;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config.PickerConfig;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.source.TimeRepository;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.utils.Utils;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.wheel.OnWheelChangedListener;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;

public class TimeWheel {

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    WheelView amPmWheel;

    /**
     * Each numeric adapter is replaced with a new one, not updated, whenever its range is rebuilt.
     */
    NumericWheelAdapter yearAdapter;
    NumericWheelAdapter monthAdapter;
    NumericWheelAdapter dayAdapter;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;
    ArrayWheelAdapter<String> amPmAdapter;

    PickerConfig config;
    Context context;
    /**
     * Source of every minimum and maximum; it is asked with the currently selected upper values,
     * so its answers change as the wheels turn.
     */
    TimeRepository repository;

    /**
     * Order matters: config, repository and context must be assigned before init, which uses all
     * three.
     */
    public TimeWheel(View root, PickerConfig config) {
        this.config = config;
        repository = new TimeRepository(config);
        context = root.getContext();
        init(root);
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * init registers them. Each ignores its arguments and rebuilds the next wheel down: year
     * rebuilds months, month rebuilds days, day rebuilds hours and hour rebuilds minutes.
     */
    OnWheelChangedListener yearListener = (wheel, oldValue, newValue) -> onYearChanged(wheel, oldValue, newValue);
    OnWheelChangedListener monthListener = (wheel, oldValue, newValue) -> onMonthChanged(wheel, oldValue, newValue);
    OnWheelChangedListener dayListener = (wheel, oldValue, newValue) -> onDayChanged(wheel, oldValue, newValue);
    OnWheelChangedListener hourListener = (wheel, oldValue, newValue) -> onHourChanged(wheel, oldValue, newValue);

    private void onYearChanged(WheelView wheel, int oldValue, int newValue) {
        updateMonths();
    }

    private void onMonthChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    private void onDayChanged(WheelView wheel, int oldValue, int newValue) {
        updateHours();
    }

    private void onHourChanged(WheelView wheel, int oldValue, int newValue) {
        updateMinutes();
    }

    /**
     * Each setup step reads the selections made by the steps before it, so the year-to-minute
     * order has to be kept.
     */
    public void init(View root) {
        findViews(root);
        setupYear();
        setupMonth();
        setupDay();
        setupHour();
        setupMinute();
        setupAmPm();
    }

    void findViews(View root) {
        yearWheel = (WheelView) root.findViewById(R.id.year);
        monthWheel = (WheelView) root.findViewById(R.id.month);
        dayWheel = (WheelView) root.findViewById(R.id.day);
        hourWheel = (WheelView) root.findViewById(R.id.hour);
        minuteWheel = (WheelView) root.findViewById(R.id.minute);
        amPmWheel = (WheelView) root.findViewById(R.id.am_or_pm);

        // Among the listed cases only YEAR_MONTH_DAY_AM_OR_PM leaves the am/pm wheel visible; the
        // update methods skip any wheel whose visibility is GONE.
        switch (config.type) {
            case ALL:
                Utils.hideViews(amPmWheel);
                break;
            case YEAR_MONTH_DAY:
                Utils.hideViews(amPmWheel, hourWheel, minuteWheel);
                break;
            case YEAR_MONTH:
                Utils.hideViews(amPmWheel, dayWheel, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(yearWheel, amPmWheel);
                break;
            case HOURS_MINS:
                Utils.hideViews(yearWheel, monthWheel, dayWheel, amPmWheel);
                break;
            case YEAR:
                Utils.hideViews(monthWheel, dayWheel, amPmWheel, hourWheel, minuteWheel);
                break;
            case YEAR_MONTH_DAY_AM_OR_PM:
                Utils.hideViews(hourWheel, minuteWheel);
            default:
                break;
        }

        // A wheel gets its own listener plus every listener below it, so turning the year rebuilds
        // months, days, hours and minutes, while turning the hour rebuilds only minutes; the
        // minute and am/pm wheels trigger nothing.
        yearWheel.addChangingListener(yearListener);
        yearWheel.addChangingListener(monthListener);
        yearWheel.addChangingListener(dayListener);
        yearWheel.addChangingListener(hourListener);
        monthWheel.addChangingListener(monthListener);
        monthWheel.addChangingListener(dayListener);
        monthWheel.addChangingListener(hourListener);
        dayWheel.addChangingListener(dayListener);
        dayWheel.addChangingListener(hourListener);
        hourWheel.addChangingListener(hourListener);
    }

    void setupYear() {
        int minYear = repository.getMinYear();
        int maxYear = repository.getMaxYear();

        // Items run from minYear to maxYear and are formatted with %02d, so a single-digit value
        // such as 5 shows as 05.
        yearAdapter = new NumericWheelAdapter(context, minYear, maxYear, "%02d", config.yearLabel);
        yearAdapter.setConfig(config);

        yearWheel.setViewAdapter(yearAdapter);

        // The wheel holds an index, so the default year is stored as its distance from minYear.
        yearWheel.setCurrentItem(repository.getDefaultCalendar().year - minYear);
    }

    void setupMonth() {
        // updateMonths runs first so the month adapter exists before the index is set; with a
        // minimum month of 3 and a default month of 5, the index becomes 2.
        updateMonths();

        int year = getYear();
        int minMonth = repository.getMinMonth(year);

        monthWheel.setCurrentItem(repository.getDefaultCalendar().month - minMonth);
        monthWheel.setCyclic(config.cyclic);
    }

    void setupDay() {
        // Same pattern as setupMonth, with the day range taken for the already selected year and
        // month.
        updateDays();

        int year = getYear();
        int month = getMonth();
        int minDay = repository.getMinDay(year, month);
        dayWheel.setCurrentItem(repository.getDefaultCalendar().day - minDay);
        dayWheel.setCyclic(config.cyclic);
    }


    void setupHour() {
        updateHours();

        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int minHour = repository.getMinHour(year, month, day);

        hourWheel.setCurrentItem(repository.getDefaultCalendar().hour - minHour);
        hourWheel.setCyclic(config.cyclic);
    }

    void setupMinute() {
        updateMinutes();

        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int minMinute = repository.getMinMinute(year, month, day, hour);
        minuteWheel.setCurrentItem(repository.getDefaultCalendar().minute - minMinute);
        minuteWheel.setCyclic(config.cyclic);
    }

    void setupAmPm() {
        // Labels come from the same picker_am_or_pm array that confirmSelection indexes, so the
        // wheel index maps directly to the label given to the callback; no current item is set
        // here.
        String[] arrayAmPm = CommonUtils.getStringArray2(DoctorApplication.getInstance(), R.array.picker_am_or_pm);
        amPmAdapter = new ArrayWheelAdapter<String>(context, arrayAmPm) ;
        amPmAdapter.setConfig(config);
        amPmWheel.setViewAdapter(amPmAdapter);
    }


    void updateMonths() {
        // A GONE wheel is left with whatever adapter it already had, possibly none.
        if (monthWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int minMonth = repository.getMinMonth(year);
        int maxMonth = repository.getMaxMonth(year);
        monthAdapter = new NumericWheelAdapter(context, minMonth, maxMonth, "%02d", config.monthLabel);
        monthAdapter.setConfig(config);

        monthWheel.setViewAdapter(monthAdapter);
        // At the minimum year the selection moves to index 0, the earliest allowed month; in other
        // years the old index is kept against the new range.
        if (repository.isMinYear(year)) {
            monthWheel.setCurrentItem(0, false);
        }
    }

    void updateDays() {
        if (dayWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, month);

        // The day range depends on the selected year and month, so changing either can shrink or
        // grow the list.
        int maxDay = repository.getMaxDay(year, month);
        int minDay = repository.getMinDay(year, month);
        dayAdapter = new NumericWheelAdapter(context, minDay, maxDay, "%02d", config.dayLabel);
        dayAdapter.setConfig(config);
        dayWheel.setViewAdapter(dayAdapter);
        if (repository.isMinMonth(year, month)) {
            dayWheel.setCurrentItem(0, true);
        }

        // keep the selection inside the new day list by moving it to the last day
        int dayItemsLen = dayAdapter.getItemsCount();
        // With a current index of 30 and a new list of 28 items, the selection moves to index 27,
        // the last day.
        if (dayWheel.getCurrentItem() >= dayItemsLen) {
            dayWheel.setCurrentItem(dayItemsLen-1, true);
        }
    }

    void updateHours() {
        if (hourWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();

        // The hour range depends on the selected year, month and day; at the minimum day the
        // selection resets to the first allowed hour.
        int minHour = repository.getMinHour(year, month, day);
        int maxHour = repository.getMaxHour(year, month, day);
        hourAdapter = new NumericWheelAdapter(context, minHour, maxHour, "%02d", config.hourLabel);
        hourAdapter.setConfig(config);

        hourWheel.setViewAdapter(hourAdapter);

        if (repository.isMinDay(year, month, day)) {
            hourWheel.setCurrentItem(0, false);
        }
    }


    void updateMinutes() {
        if (minuteWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();

        // The minute range depends on all four upper selections; at the minimum hour the selection
        // resets to the first allowed minute.
        int minMin = repository.getMinMinute(year, month, day, hour);
        int maxMin = repository.getMaxMinute(year, month, day, hour);
        minuteAdapter = new NumericWheelAdapter(context, minMin, maxMin, "%02d", config.minuteLabel);
        minuteAdapter.setConfig(config);
        minuteWheel.setViewAdapter(minuteAdapter);
        if (repository.isMinHour(year, month, day, hour)) {
            minuteWheel.setCurrentItem(0, false);
        }
    }

    public int getYear() {
        // Index 0 always means the repository's minimum year, so the value is the index plus that
        // minimum.
        return yearWheel.getCurrentItem() + repository.getMinYear();
    }

    // 1-indexed
    public int getMonth() {
        // The minimum month depends on the selected year; with a minimum month of 3, index 2
        // yields month 5.
        int year = getYear();
        return monthWheel.getCurrentItem() + repository.getMinMonth(year);
    }

    // 1-indexed
    public int getDay() {
        int year = getYear();
        int month = getMonth();
        // The minimum day is looked up for the selected year and month before being added to the
        // index.
        return dayWheel.getCurrentItem() + repository.getMinDay(year, month);
    }

    public int getHour() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        // Each lower getter recomputes every upper value from the wheels, so getHour reads the
        // year, month and day wheels before adding its own index.
        return hourWheel.getCurrentItem() + repository.getMinHour(year, month, day);
    }

    public int getMinute() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        // getMinute reads all four upper wheels through getHour and the getters above it, then
        // adds the minimum minute for that hour.
        return minuteWheel.getCurrentItem() + repository.getMinMinute(year, month, day, hour);
    }
}
