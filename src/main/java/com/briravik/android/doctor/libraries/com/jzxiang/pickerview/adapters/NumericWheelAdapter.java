package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.adapters;

import android.content.Context;

import java.util.Locale;

/**
 * The numbers min..max as wheel items, each formatted with the format and followed by the label
 * (e.g. "%02d" and "月" give "03月"). Item i is the number min + i.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

    public NumericWheelAdapter(Context context, int min, int max, String format, String label) {
        super(context, texts(min, max, format, label));
    }

    private static String[] texts(int min, int max, String format, String label) {
        // max below min gives no items instead of a negative array size. For example, 1..12 gives
        // 12 items.
        final String[] texts = new String[Math.max(0, max - min + 1)];
        for (int i = 0; i < texts.length; i++) {
            // Formatted in the default locale, so a locale with other digits renders the numbers
            // in those digits.
            texts[i] = String.format(Locale.getDefault(), format, min + i) + (label == null ? "" : label);
        }
        return texts;
    }
}
