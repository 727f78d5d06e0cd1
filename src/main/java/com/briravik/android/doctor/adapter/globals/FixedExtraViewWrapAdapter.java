/*
 * Wraps another adapter and, after each insertion or removal notification, also reports a change
 * for the items from the affected position onward, so rows after that point rebind. Both
 * constructors register the observer through statusDelEvent, and finalize unregisters it. Each
 * callback unregisters the observer before it issues its change notification and registers it
 * again afterwards, so the observer does not receive the change it issues itself.
 */
package com.briravik.android.doctor.adapter.globals;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;

public class FixedExtraViewWrapAdapter extends ExtraViewWrapAdapter {

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The count before the insert. For example, if 2 items are inserted at position 3 and
            // getItemCount() is now 10, count is 8 and the length is 8 - 3 + 2 + 1 = 8, starting
            // at position 3.
            int count = getItemCount() - itemCount;
            unregisterAdapterDataObserver(this);
            notifyItemRangeChanged(positionStart, count - positionStart + itemCount + 1);
            registerAdapterDataObserver(this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The count before the removal. For example, if 2 items are removed at position 3 and
            // 8 remain, count is 10 and the length is 10 - 3 = 7, starting at position 3.
            int count = getItemCount() + itemCount;
            unregisterAdapterDataObserver(this);
            notifyItemRangeChanged(positionStart, count - positionStart );
            registerAdapterDataObserver(this);
        }
    };

    public FixedExtraViewWrapAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
        // Registering the observer here means it sees every later insertion and removal on this
        // wrapper.
        statusDelEvent();
    }


    public FixedExtraViewWrapAdapter(@NonNull RecyclerView.Adapter adapter, boolean header, boolean footer) {
        super(adapter, header, footer);
        statusDelEvent();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * 注册数据观察者
     */
    private void statusDelEvent() {
        registerAdapterDataObserver(dataObserver);
    }

}
