/*
 * Shows a date and time picker dialog anchored to the bottom of the screen, whose texts, colours,
 * range, wheel set and callback all come from one PickerConfig filled in by Builder and set
 * through newInstance. onCreateDialog builds a cancelable dialog around createContentView, which
 * applies the config texts and toolbar colour and constructs a TimeWheel over the inflated layout.
 * Tapping the sure text runs confirmSelection, which reads the wheels, turns them into epoch
 * milliseconds, passes them with an am/pm label to the callback and dismisses; cancel only
 * dismisses. The dismiss listener is fired from onDestroy.
 */
package com.briravik.android.doctor.libraries.com.jzxiang.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config.PickerConfig;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.WheelCalendar;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Set only through setConfig from newInstance and kept in a plain field, so it is null again
     * after the system recreates the fragment, which onCreate handles by dismissing.
     */
    PickerConfig config;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Last confirmed time in epoch milliseconds, written only by confirmSelection.
     */
    private long selectedMillis;
    /**
     * Created in createContentView; confirmSelection reads it, so it exists once the sure button
     * in that same view can be tapped.
     */
    private TimeWheel timeWheel;

    /**
     * Private, so instances come from Builder.build; the config is not put into fragment
     * arguments, which is why it is lost on recreation.
     */
    private static TimePickerDialog newInstance(PickerConfig config){
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.setConfig(config);
        return timePickerDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.log("==Fragment Init==", "--Fragment :" + getClass().getSimpleName() + " extends " + getClass().getSuperclass().getSimpleName() +" OnCreated--", LogUtils.getLogLevel());
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        Window window = activity.getWindow();
        // Keeps the soft keyboard hidden in the host activity's window while the picker is up.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (config == null) {
            // Restored by the system after its activity was recreated: config and its callback are
            // not kept, so the restored picker is closed instead of built.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the dialog window on every resume: full width, the picker_height dimension tall,
        // anchored to the bottom edge.
        int pickerHeight = getResources().getDimensionPixelSize(R.dimen.picker_height);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, pickerHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    private void setConfig(PickerConfig config) {
        this.config = config;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and touches outside both dismiss without calling the date callback, just like
        // cancel.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createContentView());
        return dialog;
    }

    View createContentView() {
        // Inflated with no parent, so the dialog window size comes from onResume rather than from
        // the layout root.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_layout, null);

        TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        TextView sureView = (TextView) dialogView.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);

        TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);

        View toolbarView = dialogView.findViewById(R.id.toolbar);

        titleView.setText(config.title);
        cancelView.setText(config.cancelText);
        sureView.setText(config.sureText);

        toolbarView.setBackgroundColor(config.toolbarColor);

        // TimeWheel finds the wheels inside dialogView and sets their ranges and starting
        // positions during construction.
        timeWheel = new TimeWheel(dialogView, config);

        return dialogView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            confirmSelection();
        }
    }

    @Override
    public void onDestroy() {
        // Called from onDestroy, so it runs for any path that destroys the fragment, including
        // cancel, confirm, back press or the activity going away.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
        super.onDestroy();
    }

    void confirmSelection() {
        // clear() resets every field first, so seconds and milliseconds of the result are zero and
        // only the wheel values set below remain.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month wheel yields 1 to 12 while Calendar months start at 0, so a wheel month of 3
        // is stored as Calendar.MONTH 2.
        calendar.set(Calendar.YEAR, timeWheel.getYear());
        // 0-indexed
        calendar.set(Calendar.MONTH, timeWheel.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, timeWheel.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, timeWheel.getHour());
        calendar.set(Calendar.MINUTE, timeWheel.getMinute());
        selectedMillis = calendar.getTimeInMillis();

        if (config.callback != null) {
            // The am/pm label is sent only when that wheel is visible; its index selects from the
            // same picker_am_or_pm array the wheel displays, otherwise an empty string is passed.
            if (timeWheel.amPmWheel.getVisibility() == View.VISIBLE) {
                String[] arrayAmPm = CommonUtils.getStringArray2(getContext(), R.array.picker_am_or_pm);
                config.callback.onDateSet(TimePickerDialog.this, selectedMillis, arrayAmPm[timeWheel.amPmWheel.getCurrentItem()]);
            } else {
                config.callback.onDateSet(TimePickerDialog.this, selectedMillis, "");
            }
        }
        // Dismisses even when no callback was set.
        dismiss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Every setter writes into the one PickerConfig created by the constructor and returns this
     * for chaining; build hands that same object to the dialog, so two builds from one Builder
     * share a single config.
     */
    public static class Builder{
        PickerConfig config;

        //default parameters
        public Builder() {
            config = new PickerConfig();
        }

        public Builder setType(Type type) {
            config.type = type;
            return this;
        }

        /**
         * This value becomes the toolbar background colour in createContentView.
         */
        public Builder setToolbarColor(int toolbarTextColor) {
            config.toolbarColor = toolbarTextColor;
            return this;
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setCancelColor(int cancelTextColor) {
            config.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setSureColor(int sureTextColor) {
            config.sureTextColor = sureTextColor;
            return this;
        }

        public Builder setTitleColor(int titleTextColor) {
            config.titleTextColor = titleTextColor;
            return this;
        }

        /** Colour of the wheel items other than the current one. */
        public Builder setTextColor(int textColor) {
            config.textColor = textColor;
            return this;
        }

        /** Colour of the current wheel item. */
        public Builder setSelectedTextColor(int selectedTextColor) {
            config.selectedTextColor = selectedTextColor;
            return this;
        }

        /** Text size of the wheel items, in sp. */
        public Builder setTextSize(int textSize) {
            config.textSize = textSize;
            return this;
        }

        /**
         * TimeWheel applies this to the month, day, hour and minute wheels; the year wheel is
         * never made cyclic.
         */
        public Builder setCyclic(boolean isCyclic) {
            config.cyclic = isCyclic;
            return this;
        }

        /**
         * Minimum, maximum and current times are stored as WheelCalendar values in the shared
         * config.
         */
        public Builder setMinMillis(long minMillliseconds) {
            config.minCalendar = new WheelCalendar(minMillliseconds);
            return this;
        }

        public Builder setMaxMillis(long maxMillliseconds) {
            config.maxCalendar = new WheelCalendar(maxMillliseconds);
            return this;
        }

        public Builder setCurrentMillis(long currentMillliseconds) {
            config.currentCalendar = new WheelCalendar(currentMillliseconds);
            return this;
        }

        public Builder setCallback(OnDateSetListener callback) {
            config.callback = callback;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(config);
        }
    }
}
