/*
 * Extends SimpleRecycleAdapter so that each insertion or removal is followed by a range change
 * covering the first affected position through the last item. The observer is registered in the
 * constructor and unregistered in finalize. Around its own notifyItemRangeChanged call it
 * unregisters itself and then registers again, so the change it issues is not delivered back to
 * it.
 */
package com.briravik.android.doctor.adapter.globals;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;

import java.util.List;

/**
 * 数据增删后刷新受影响位置之后的条目
 * @param <T> 数据类型
 */
public class FixedSimpleRecyclerAdapter<T> extends SimpleRecycleAdapter<T> {

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The count before the insert. For example, if 2 items are inserted at position 3 and
            // there are now 10, count is 8 and the length is 8 - 3 + 2 = 7, which covers positions
            // 3 to 9.
            int count = getItemCount() - itemCount;
            unregisterAdapterDataObserver(this);
            notifyItemRangeChanged(positionStart, count - positionStart + itemCount);
            registerAdapterDataObserver(this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The count before the removal. For example, if 2 items are removed at position 3 and
            // 8 remain, count is 10 and the length is 10 - 3 - 2 = 5, which covers positions 3 to
            // 7.
            int count = getItemCount() + itemCount;
            unregisterAdapterDataObserver(this);
            notifyItemRangeChanged(positionStart, count - positionStart - itemCount);
            registerAdapterDataObserver(this);
        }
    };

    public FixedSimpleRecyclerAdapter(@NonNull Context context, @Nullable HeaderRecycleAdapter.IHeaderAdapterOption<? extends T, ?> adapterOption, @Nullable List<T> list) {
        super(context, adapterOption, list);
        statusDelEvent();
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Called once from the constructor. Calling it again would add the same observer a second
     * time.
     */
    private void statusDelEvent() {
        registerAdapterDataObserver(dataObserver);
    }
}
