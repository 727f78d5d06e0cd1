/*
 * Builds a wheel picker whose center shows three wheels over one shared list of the integers 0 to
 * 9, each wheel optionally flanked by a prefix and a suffix label. Labels and starting indexes
 * take effect on the wheels only if set before makeCenterView runs, because that method reads them
 * once while creating the views. Each wheel's select listener writes its own index field and
 * reports index and value to the OnWheelListener. onSubmit then maps the three stored indexes
 * through the list and passes the values to the OnPickListener.
 */
package com.briravik.speech.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker with three wheels, each offering the digits 0-9.
 */
public class TrebleNumberPicker extends WheelPicker {
    /**
     * Index i holds value i, so every index read from a wheel equals the digit it shows.
     */
    private List<Integer> items;
    private CharSequence firstPrefixLabel;
    private CharSequence firstSuffixLabel;
    private CharSequence secondPrefixLabel;
    private CharSequence secondSuffixLabel;
    private CharSequence thirdPrefixLabel;
    private CharSequence thirdSuffixLabel;
    /**
     * Starting and current wheel positions; the wheel listeners update them, and onSubmit and the
     * getters read them.
     */
    private int selectedFirstIndex = 0;
    private int selectedSecondIndex = 0;
    private int selectedThirdIndex = 0;
    /**
     * Both listeners are optional; each call site checks for null and skips reporting when none is
     * set.
     */
    private OnPickListener onPickListener;
    private OnWheelListener onWheelListener;

    public TrebleNumberPicker(Activity activity) {
        super(activity);
        items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add(i);
        }
    }

    /**
     * Each argument outside 0..9 is ignored on its own, keeping that wheel's previous index; for
     * example (3, 12, -1) changes only the first wheel, to 3.
     */
    public void setSelectedIndex(int first, int second, int third) {
        if (first >= 0 && first < 10) {
            this.selectedFirstIndex = first;
        }
        if (second >= 0 && second < 10) {
            this.selectedSecondIndex = second;
        }
        if (third >= 0 && third < 10) {
            selectedThirdIndex = third;
        }
    }

    /**
     * first is the text before the wheel and second the text after it; a null or empty value
     * leaves that label out.
     */
    public void setFirstLabel(CharSequence first, CharSequence second) {
        firstPrefixLabel = first;
        firstSuffixLabel = second;
    }

    public void setSecondLabel(CharSequence first, CharSequence second) {
        secondPrefixLabel = first;
        secondSuffixLabel = second;
    }

    public void setThirdLabel(CharSequence first, CharSequence second) {
        thirdPrefixLabel = first;
        thirdSuffixLabel = second;
    }

    /**
     * These getters return indexes, which equal the picked digits because items[i] is i.
     */
    public int getFirstSelected() {
        return selectedFirstIndex;
    }

    public int getSecondSelected() {
        return selectedSecondIndex;
    }

    public int getThirdSelected() {
        return selectedThirdIndex;
    }

    /**
     * For each wheel in turn, adds an optional prefix label, the wheel, then an optional suffix
     * label to a centered horizontal row.
     */
    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        if (!TextUtils.isEmpty(firstPrefixLabel)) {
            TextView labelView = createLabelView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params);
            labelView.setText(firstPrefixLabel);
            layout.addView(labelView);
        }

        WheelView firstWheel = createWheelView();
        // Wheels get a fixed width of 100 pixels while labels wrap their text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstWheel.setLayoutParams(params);
        layout.addView(firstWheel);

        if (!TextUtils.isEmpty(firstSuffixLabel)) {
            TextView labelView = createLabelView();
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params2);
            labelView.setText(firstSuffixLabel);
            layout.addView(labelView);
        }

        if (!TextUtils.isEmpty(secondPrefixLabel)) {
            TextView labelView = createLabelView();
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params2);
            labelView.setText(secondPrefixLabel);
            layout.addView(labelView);
        }

        WheelView secondWheel = createWheelView();
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondWheel.setLayoutParams(params2);
        layout.addView(secondWheel);

        if (!TextUtils.isEmpty(secondSuffixLabel)) {
            TextView labelView = createLabelView();
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params3);
            labelView.setText(secondSuffixLabel);
            layout.addView(labelView);
        }
        if (!TextUtils.isEmpty(thirdPrefixLabel)) {
            TextView labelView = createLabelView();
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params3);
            labelView.setText(thirdPrefixLabel);
            layout.addView(labelView);
        }
        WheelView thirdWheel = createWheelView();
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdWheel.setLayoutParams(params3);
        layout.addView(thirdWheel);

        if (!TextUtils.isEmpty(thirdSuffixLabel)) {
            TextView labelView = createLabelView();
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params4);
            labelView.setText(thirdSuffixLabel);
            layout.addView(labelView);
        }
        // Items and positions are set after all views are added; each listener updates its own
        // index so onSubmit sees the last scrolled positions even without an OnWheelListener.
        firstWheel.setItems(items, selectedFirstIndex);
        firstWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedFirstIndex = index;
                if (onWheelListener != null) {
                    onWheelListener.onFirstWheeled(selectedFirstIndex, items.get(selectedFirstIndex));
                }
            }
        });
        secondWheel.setItems(items, selectedSecondIndex);
        secondWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedSecondIndex = index;
                if (onWheelListener != null) {
                    onWheelListener.onSecondWheeled(selectedSecondIndex, items.get(selectedSecondIndex));
                }
            }
        });
        thirdWheel.setItems(items, selectedThirdIndex);
        thirdWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedThirdIndex = index;
                if (onWheelListener != null) {
                    onWheelListener.onThirdWheeled(selectedThirdIndex, items.get(selectedThirdIndex));
                }
            }
        });

        return layout;
    }

    /**
     * Does nothing without a pick listener. Example: wheels resting at indexes 1, 0 and 7 give
     * onPicked(1, 0, 7).
     */
    @Override
    public void onSubmit() {
        if (onPickListener != null) {
            onPickListener.onPicked(items.get(selectedFirstIndex), items.get(selectedSecondIndex), items.get(selectedThirdIndex));
        }
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
    }

    /**
     * Receives the three chosen digits in wheel order, left to right.
     */
    public interface OnPickListener {
        void onPicked(int first, int second, int third);
    }

    /**
     * Called per wheel on each selection with index and value, which are the same number for these
     * items.
     */
    public interface OnWheelListener {
        void onFirstWheeled(int index, int first);

        void onSecondWheeled(int index, int second);

        void onThirdWheeled(int index, int third);
    }

}
