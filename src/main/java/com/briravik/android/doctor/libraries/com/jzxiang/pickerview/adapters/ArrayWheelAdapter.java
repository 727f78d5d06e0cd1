package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.adapters;

import android.content.Context;

import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config.PickerConfig;

/**
 * Items of a {@link com.briravik.android.doctor.libraries.com.jzxiang.pickerview.wheel.WheelView},
 * shown as text; the config gives their colours and size.
 */
public class ArrayWheelAdapter<T> {
    protected final Context context;
    private final T[] items;
    private PickerConfig config;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public PickerConfig getConfig() {
        return config;
    }

    public int getItemsCount() {
        // A null array counts as no items.
        return items == null ? 0 : items.length;
    }

    /** Text of an item, or null outside the items. */
    public CharSequence getItemText(int index) {
        // A null return lets WheelView skip rows past the ends of a non-cyclic wheel. A null item
        // inside the range shows as "".
        if (index < 0 || index >= getItemsCount()) return null;
        final T item = items[index];
        return item == null ? "" : item.toString();
    }
}
