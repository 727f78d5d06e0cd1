/*
 * Builds its view lazily. The setters only store the title, the wrap setting, the listener and a
 * preselected date. makeContentView then creates the button bar and three NumberPicker wheels and
 * copies the stored date onto them. After that, changing the year or month recomputes the day
 * range, and OK reads the wheel values into the listener.
 */
package com.briravik.speech.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup that picks a date with three wheels (year, month, day). OK hands the date to the
 * listener as texts with their units, e.g. "2024年", "03月", "05日", so that the answer reads
 * "2024年03月05日"; hour and minute are "" (no time is picked).
 */
public class DatePopup extends BasicPopup<View> {
    /**
     * The year wheel starts this many years before the current year, so in 2024 it starts at 1924,
     * and it ends YEARS_AHEAD years after it.
     */
    private static final int YEARS_BACK = 100;
    private static final int YEARS_AHEAD = 10;

    private CharSequence mTitle;
    private boolean mCycleDisable = true;
    private OnYearMonthDayTimePickListener mListener;
    /**
     * Holds the preselected date until the wheels exist. If nothing is set, it keeps the moment
     * the popup was created.
     */
    private final Calendar mSelected = Calendar.getInstance();
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;

    /**
     * @param dateMode 0 = year, month and day
     * @param timeMode -1 = no time
     */
    public DatePopup(Activity activity, int dateMode, int timeMode) {
        super(activity);
    }

    public void setTitleText(CharSequence title) {
        mTitle = title;
    }

    /**
     * true keeps the wheels from wrapping round from the last value to the first.
     */
    public void setCycleDisable(boolean cycleDisable) {
        mCycleDisable = cycleDisable;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        mListener = listener;
    }

    /**
     * Preselects a date; month counts from 0 as in java.util.Calendar.
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        // Clearing drops the time fields. Setting day 1 before the real day keeps a too-large day
        // from rolling the lenient Calendar into the next month.
        mSelected.clear();
        mSelected.set(year, month, 1);
        // For example, month 1 (February) of 2023 with day 31 stores the 28th.
        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Before makeContentView the wheels are null, so the date waits for the applySelection
        // call made there.
        if (mYear != null) {
            applySelection();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(() -> {
            if (listener != null) {
                // The popup's own dismiss callback carries no dialog, so null is passed for it.
                listener.onDismiss(null);
            }
        });
    }

    @Override
    protected View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setText(mTitle);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onDateTimePicked(
                        String.format(Locale.getDefault(), "%04d年", mYear.getValue()),
                        String.format(Locale.getDefault(), "%02d月", mMonth.getValue()),
                        String.format(Locale.getDefault(), "%02d日", mDay.getValue()), "", "");
            }
        });
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear = wheel(wheels, thisYear - YEARS_BACK, thisYear + YEARS_AHEAD);
        mMonth = wheel(wheels, 1, 12);
        // The day wheel starts with 31 days; updateDays narrows it to the selected month.
        mDay = wheel(wheels, 1, 31);
        // A change of either year or month can change a month's length, as for February in a leap
        // year, so both recompute the days.
        NumberPicker.OnValueChangeListener onMonthChange = (picker, oldVal, newVal) -> updateDays();
        mYear.setOnValueChangedListener(onMonthChange);
        mMonth.setOnValueChangedListener(onMonthChange);
        root.addView(wheels);
        applySelection();
        return root;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(!mCycleDisable);
        parent.addView(picker, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        return picker;
    }

    private void applySelection() {
        int year = mSelected.get(Calendar.YEAR);
        // A year outside the wheel's range is clamped; for example, 1900 becomes 1924 when the
        // current year is 2024.
        mYear.setValue(Math.max(mYear.getMinValue(), Math.min(mYear.getMaxValue(), year)));
        mMonth.setValue(mSelected.get(Calendar.MONTH) + 1);
        // The day range is set first so that the day below is checked against the month's real
        // length.
        updateDays();
        // This clamp matters when the year was moved. With a wheel ending at 2034, a stored 29
        // February 2036 shows as February 2034, which has only 28 days, so the day becomes 28.
        mDay.setValue(Math.min(mDay.getMaxValue(), mSelected.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Limits the day wheel to the days of the chosen month, e.g. 29 for February 2024.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // NumberPicker pulls a current value above the new maximum down to it, so day 31 becomes
        // 30 when April is chosen.
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Keeps the day wheel's wrapping in line with setCycleDisable after its range changes.
        mDay.setWrapSelectorWheel(!mCycleDisable);
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
