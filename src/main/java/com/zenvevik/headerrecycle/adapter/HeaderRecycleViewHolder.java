package com.zenvevik.headerrecycle.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a {@link HeaderRecycleAdapter}: a group header or an item of a group. It
 * knows the group and item index it is bound to, finds (and keeps) the views of its row and wires
 * click listeners that report those indices.
 */
public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder
{
    private final HeaderRecycleAdapter adapter;
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Both indices stay -1 until the adapter binds the holder.
     */
    private int groupIndex = -1;
    private int itemIndex = -1;
    private boolean header;

    public HeaderRecycleViewHolder(@NonNull HeaderRecycleAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /** Called by the adapter when the holder is bound; itemIndex is -1 for a header. */
    void bindIndex(int groupIndex, int itemIndex, boolean header) {
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.header = header;
    }

    /** Index of the group this row belongs to. */
    public int getSectionIndex() {
        return groupIndex;
    }

    /** Index of the item inside its group, -1 for a header row. */
    public int getItemIndex() {
        return itemIndex;
    }

    /** The root view of the row. */
    public View getRootView() {
        return itemView;
    }

    /** The adapter this row belongs to. */
    public HeaderRecycleAdapter getHeaderAdapter() {
        return adapter;
    }

    /** The view with this id inside the row, or null. */
    @Nullable
    public View getView(int id) {
        // Found views are cached by id; a missing id is not cached, so it is searched again on
        // each call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) views.put(id, view);
        }
        return view;
    }

    /** Reports clicks on the whole row to the listener. */
    public void setOnRootItemClickListener(@Nullable final OnItemClickListener listener) {
        if (listener == null) {
            removeOnRootItemClickListener();
            return;
        }
        // The indices are read at click time, so after a rebind the listener reports the new row,
        // not the one it was set for.
        itemView.setOnClickListener(v -> dispatch(listener, v));
    }

    /** Reports clicks on the view with this id to the listener; nothing happens without such a view. */
    public void setOnViewItemClickListener(int id, @Nullable final OnItemClickListener listener) {
        final View view = getView(id);
        if (view == null) return;
        // A null listener clears the view's click listener.
        view.setOnClickListener(listener == null ? null : v -> dispatch(listener, v));
    }

    /** Removes the click listener of the whole row. */
    public void removeOnRootItemClickListener() {
        itemView.setOnClickListener(null);
        // Clearing the listener leaves the view clickable, so that flag is reset separately.
        itemView.setClickable(false);
    }

    private void dispatch(OnItemClickListener listener, View v) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed or
        // not yet laid out.
        listener.onItemClick(groupIndex, itemIndex, getAdapterPosition(), v.getId(), header, v, this);
    }

    /**
     * Click on a row or on a view of a row.
     */
    public interface OnItemClickListener
    {
        /**
         * @param groupIndex group of the row
         * @param itemIndex  item inside the group, -1 for a header
         * @param position   adapter position of the row
         * @param viewId     id of the clicked view
         * @param isHeader   whether the row is a group header
         */
        void onItemClick(int groupIndex, int itemIndex, int position, int viewId, boolean isHeader,
                         View view, HeaderRecycleViewHolder holder);
    }

    /**
     * A click listener that only needs the indices and the holder.
     */
    public static abstract class SimpleItemClickListener implements OnItemClickListener
    {
        @Override
        public void onItemClick(int groupIndex, int itemIndex, int position, int viewId, boolean isHeader,
                                View view, HeaderRecycleViewHolder holder) {
            // Drops the header flag and the clicked view.
            onItemClick(groupIndex, itemIndex, position, viewId, holder);
        }

        public abstract void onItemClick(int groupIndex, int itemIndex, int position, int viewId, HeaderRecycleViewHolder holder);
    }
}
