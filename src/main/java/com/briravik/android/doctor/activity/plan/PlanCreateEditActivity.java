/*
 * initViews prepares the inherited edit field met from the intent: the preset value, the hint, a
 * phone keypad for the connection field and, for the date field, a field that opens a picker when
 * tapped. The picker callback writes the formatted date into met. onClick trims met's text,
 * rejects an empty value with an alert and vibration, and otherwise returns the text with
 * RESULT_OK.
 */
package com.briravik.android.doctor.activity.plan;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocEditActivity;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Edits one field of a plan being created and hands it back as "editResult". The intent's
 * category names the field; the follow-up date is picked with a date and half-day picker
 * ("yyyy-MM-dd AM"), the other fields are typed. Extras: "value", "hintTips", "errorTips", "title".
 */
public class PlanCreateEditActivity extends IocEditActivity {
    /**
     * Category strings that a caller adds to the intent. Each one is checked on its own, so a
     * caller could add both.
     */
    public static final String SET_FOLLOW_UP_DATE =
            "com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_DATE";
    public static final String SET_FOLLOW_UP_CONNECTION =
            "com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_CONNECTION";

    /**
     * Rebuilt on every tap of the field, so only the latest dialog is held.
     */
    private TimePickerDialog datePicker;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        CharSequence value = intent.getCharSequenceExtra("value");
        // An empty or missing value leaves the field blank so that the hint shows.
        if (!TextUtils.isEmpty(value)) met.setText(value);
        met.setHint(intent.getStringExtra("hintTips"));
        if (intent.hasCategory(SET_FOLLOW_UP_CONNECTION)) met.setInputType(InputType.TYPE_CLASS_PHONE);
        if (intent.hasCategory(SET_FOLLOW_UP_DATE)) {
            // Not focusable, so the user cannot type a date and the picker is the way to set one.
            met.setFocusable(false);
            met.setOnClickListener(v -> showDatePicker());
        }
    }

    @Override
    public String getCustomTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? super.getCustomTitle() : title;
    }

    private void showDatePicker() {
        datePicker = new TimePickerDialog.Builder()
                .setCallback((dialog, millis, amPm) -> onDateSet(millis, amPm))
                .setTitle(getResourceString(R.string.please_choose_date))
                .setCyclic(false)
                .setCurrentMillis(System.currentTimeMillis())
                .setToolbarColor(getResources().getColor(R.color.doctorBlue))
                .setType(Type.YEAR_MONTH_DAY_AM_OR_PM)
                .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
                .setTextSize(12)
                .build();
        datePicker.show(getSupportFragmentManager(), "DATE_PICKER");
    }

    private void onDateSet(long millis, String amPm) {
        // Formats in the device's default locale and time zone. The half day follows after a space
        // when the picker gives one, which is the form CreatePlanActivity cuts back to the date
        // before sending.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
        met.setText(TextUtils.isEmpty(amPm) ? date : date + " " + amPm);
    }

    @Override
    public void onClick(View v) {
        // Input that is only whitespace counts as empty; for example, "  " trims to "" and is
        // rejected.
        String text = met.getText() == null ? "" : met.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            String error = getIntent().getStringExtra("errorTips");
            // The caller's errorTips message is used when present; otherwise a generic "can not be
            // empty" text is shown.
            AlertUtils.showFailure(TextUtils.isEmpty(error) ? getResourceString(R.string.can_not_be_empty) : error);
            VibratorUtils.shakeView(met, 2);
            VibratorUtils.vibrate2(this);
            return;
        }
        // The caller receives the trimmed text, not the raw field contents.
        setResult(RESULT_OK, new Intent().putExtra("editResult", text));
        finish();
    }
}
