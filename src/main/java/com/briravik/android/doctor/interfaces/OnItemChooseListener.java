/*
 * Callback invoked when an item's check button changes in a header recycler list, receiving the
 * button, the item and its holder.
 */
package com.briravik.android.doctor.interfaces;

import android.widget.CompoundButton;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;

public interface OnItemChooseListener<T> {
    void onItemChoose(CompoundButton buttonView, T t, HeaderRecycleViewHolder holder);
}
