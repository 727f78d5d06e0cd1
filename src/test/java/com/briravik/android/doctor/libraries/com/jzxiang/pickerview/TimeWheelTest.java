package com.briravik.android.doctor.libraries.com.jzxiang.pickerview;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config.PickerConfig;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.WheelCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The date picker's wheels only offer moments between the minimum and the maximum. */
@RunWith(RobolectricTestRunner.class)
public class TimeWheelTest {

    /**
     * Calendar months are zero-based, so the helper takes 1 to 12 and subtracts one. clear() drops
     * the current seconds and milliseconds, so each value is an exact minute.
     */
    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * Builds the real picker layout with all five wheels (Type.ALL). The wheels are not cyclic, so
     * each list holds only the values in range.
     */
    private static TimeWheel wheel(long min, long max, long current) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.timepicker_layout, null);
        PickerConfig config = new PickerConfig();
        config.type = Type.ALL;
        config.cyclic = false;
        config.minCalendar = new WheelCalendar(min);
        config.maxCalendar = new WheelCalendar(max);
        config.currentCalendar = new WheelCalendar(current);
        return new TimeWheel(root, config);
    }

    @Test
    public void wheelsStayWithinTheRange() {
        // the preselected moment lies before the minimum, so the wheels start at the minimum
        TimeWheel wheel = wheel(millis(2020, 2, 10, 8, 30), millis(2021, 3, 5, 18, 45), millis(2019, 6, 1, 12, 0));
        assertEquals(2020, wheel.getYear());
        assertEquals(2, wheel.getMonth());
        assertEquals(10, wheel.getDay());
        assertEquals(8, wheel.getHour());
        assertEquals(30, wheel.getMinute());
        // Only two years are offered, 2020 and 2021.
        assertEquals(2, wheel.yearAdapter.getItemsCount());
        // minimum year: February to December; minimum month of a leap year: the 10th to the 29th
        assertEquals(11, wheel.monthAdapter.getItemsCount());
        assertEquals(20, wheel.dayAdapter.getItemsCount());
        // minimum day: 08 to 23 o'clock; minimum hour: minutes 30 to 59
        assertEquals(16, wheel.hourAdapter.getItemsCount());
        assertEquals(30, wheel.minuteAdapter.getItemsCount());

        // the maximum year only offers January to March, and its last month ends on the 5th
        wheel.yearWheel.setCurrentItem(1);
        assertEquals(2021, wheel.getYear());
        assertEquals(3, wheel.monthAdapter.getItemsCount());
        // Index 2 is March, the last month the maximum year offers.
        wheel.monthWheel.setCurrentItem(2);
        assertEquals(3, wheel.getMonth());
        assertEquals(5, wheel.dayAdapter.getItemsCount());
    }

    @Test
    public void dayMovesToTheLastDayOfAShorterMonth() {
        // 2023 is not a leap year, so moving from January 31 to February must clamp the day to 28.
        TimeWheel wheel = wheel(millis(2023, 1, 1, 0, 0), millis(2023, 12, 31, 23, 59), millis(2023, 1, 31, 9, 0));
        assertEquals(31, wheel.getDay());
        wheel.monthWheel.setCurrentItem(1);
        assertEquals(2, wheel.getMonth());
        assertEquals(28, wheel.dayAdapter.getItemsCount());
        assertEquals(28, wheel.getDay());
    }
}
