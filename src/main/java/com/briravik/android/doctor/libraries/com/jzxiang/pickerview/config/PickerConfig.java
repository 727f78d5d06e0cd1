package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config;

import android.graphics.Color;

import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.WheelCalendar;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * Settings of a time picker, filled by TimePickerDialog.Builder. A null min/max calendar means no
 * bound (see TimeRepository); a null current calendar means now.
 */
public class PickerConfig {
    public Type type = Type.ALL;
    public int toolbarColor = Color.parseColor("#2D7BE5");

    public String title = "";
    /**
     * Default button texts. The unit labels below are appended after each wheel number.
     */
    public String cancelText = "取消";
    public String sureText = "确定";
    public int cancelTextColor = Color.WHITE;
    public int sureTextColor = Color.WHITE;
    public int titleTextColor = Color.WHITE;

    public String yearLabel = "年";
    public String monthLabel = "月";
    public String dayLabel = "日";
    public String hourLabel = "时";
    public String minuteLabel = "分";

    /** Text of the wheel items, and of the current item. */
    public int textColor = Color.parseColor("#999999");
    public int selectedTextColor = Color.parseColor("#333333");
    /** Text size of the wheel items, in sp. */
    public int textSize = 14;

    public boolean cyclic = true;

    /**
     * TimeRepository reads these three. It moves the current moment inside min and max.
     */
    public WheelCalendar minCalendar;
    public WheelCalendar maxCalendar;
    public WheelCalendar currentCalendar;

    public OnDateSetListener callback;
}
