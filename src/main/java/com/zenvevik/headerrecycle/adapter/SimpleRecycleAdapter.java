package com.zenvevik.headerrecycle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list adapter: one group without a header, holding the given list itself, so changes the
 * caller makes to that list show after a notify call. Rows are shown by a
 * {@link SimpleAdapterOption}.
 *
 * @param <T> item type
 */
public class SimpleRecycleAdapter<T> extends HeaderRecycleAdapter<T, Object>
{
    /**
     * Never null after construction: setItems swaps a null list for a new empty one.
     */
    private List<T> items;

    @SuppressWarnings("unchecked")
    public SimpleRecycleAdapter(@NonNull Context context, @Nullable HeaderRecycleAdapter.IHeaderAdapterOption<? extends T, ?> option,
                                @Nullable List<T> items) {
        // Unchecked cast: the option is declared for a subtype of T, so every item in the list
        // must in fact be of that subtype when it is bound.
        super(context, (IHeaderAdapterOption<T, Object>) option, null, null);
        setItems(items);
    }

    /** Replaces the items; call a notify method afterwards. */
    public void setItems(@Nullable List<T> items) {
        // A non-null list is kept as it is, not copied, so the caller's later changes show after a
        // notify call.
        this.items = items == null ? new ArrayList<>() : items;
        final List<List<T>> groups = new ArrayList<>();
        // Exactly one group, and it holds the caller's list itself.
        groups.add(this.items);
        setGroupList(groups);
    }

    /** The items. */
    public List<T> getItems() {
        return items;
    }

    @NonNull
    @Override
    public HeaderRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final HeaderRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only a SimpleAdapterOption gets the onViewCreated hook. Any other option still gets the
        // base holder.
        if (option instanceof SimpleAdapterOption)
            ((SimpleAdapterOption<T>) option).onViewCreated(holder.itemView, parent, this, viewType);
        return holder;
    }

    /**
     * Shows the rows of a {@link SimpleRecycleAdapter}: view type per position, layout per view
     * type, and binding of each item.
     *
     * @param <T> item type
     */
    public static abstract class SimpleAdapterOption<T> implements IHeaderAdapterOption<T, Object>
    {
        /** View type of the row at this position. */
        public abstract int getItemViewType(int position);

        /** Layout resource of a view type. */
        @Override
        public abstract int getLayoutId(int viewType);

        /** Binds the item at this position. */
        public abstract void bindView(T item, int position, @NonNull HeaderRecycleViewHolder holder);

        /** Called once for each row view right after it is inflated. */
        public void onViewCreated(@NonNull View itemView, @NonNull ViewGroup parent, @NonNull HeaderRecycleAdapter adapter, int viewType) {
        }

        @Override
        public int getItemViewType(int position, int groupIndex, int itemIndex, boolean isHeader, boolean isGroupEnd) {
            // Only the index within the single group reaches the subclass.
            return getItemViewType(itemIndex);
        }

        @Override
        public int getHeaderViewType(int groupIndex, int position) {
            // Every header uses view type 0.
            return 0;
        }

        @Override
        public void bindHeader(int groupIndex, Object header, @NonNull HeaderRecycleViewHolder holder) {
        }

        @Override
        public void bindItem(int groupIndex, int itemIndex, int position, T item, @NonNull HeaderRecycleViewHolder holder) {
            // The group index and position are dropped. bindView gets the item index, just as
            // getItemViewType does.
            bindView(item, itemIndex, holder);
        }
    }
}
