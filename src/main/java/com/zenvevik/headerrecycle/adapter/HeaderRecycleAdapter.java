package com.zenvevik.headerrecycle.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grouped list adapter. The data is a list of groups, each a list of items; a group whose index is
 * a key of the header map gets a header row (the map value) before its items. Layouts, view types
 * and binding come from an {@link IHeaderAdapterOption}.
 * <p>
 * The group list and the header map are used as given (not copied), so changes the caller makes
 * to them show after a notify call.
 *
 * @param <T> item type
 * @param <H> header type
 */
public class HeaderRecycleAdapter<T, H> extends BaseAdapter<HeaderRecycleViewHolder>
{
    protected final Context context;
    protected final LayoutInflater inflater;
    protected IHeaderAdapterOption<T, H> option;
    private List<List<T>> groups;
    private Map<Integer, H> headers;
    private boolean showHeaders = true;
    /** Sticky header views, one per header view type. */
    private final SparseArray<HeaderRecycleViewHolder> stickerHolders = new SparseArray<>();

    public HeaderRecycleAdapter(@NonNull Context context, @Nullable IHeaderAdapterOption<T, H> option,
                                @Nullable List<List<T>> groups, @Nullable Map<Integer, H> headers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.option = option;
        // Null arguments become empty collections, so the rest of the class never null-checks
        // them; a null group inside the list still counts as empty.
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.headers = headers == null ? new HashMap<>() : headers;
    }

    /** Replaces the groups; call a notify method afterwards. */
    public void setGroupList(@Nullable List<List<T>> groups) {
        // Nothing is notified here; the caller must do it.
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    /** Shows or hides the header rows of all groups. */
    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    /** The groups. */
    public List<List<T>> getGroupList() {
        return groups;
    }

    /** Item of a group, or null when there is none at these indices. */
    @Nullable
    public T getItem(int groupIndex, int itemIndex) {
        if (groupIndex < 0 || groupIndex >= groups.size()) return null;
        final List<T> group = groups.get(groupIndex);
        if (group == null || itemIndex < 0 || itemIndex >= group.size()) return null;
        return group.get(itemIndex);
    }

    /** Item at an adapter position, or null for a header row or a position out of range. */
    @Nullable
    public T getItemAt(int position) {
        final int[] index = locate(position);
        return index == null ? null : getItem(index[0], index[1]);
    }

    /** Number of items in all groups, header rows not counted. */
    public int getDataItemCount() {
        int count = 0;
        for (List<T> group : groups) count += group == null ? 0 : group.size();
        return count;
    }

    protected boolean hasHeader(int groupIndex) {
        // Hiding headers also turns off sticky headers, since isSticky and stickerHolder go
        // through this check.
        return showHeaders && headers.containsKey(groupIndex);
    }

    /**
     * Group and item index of an adapter position (item -1 for a header row), or null when the
     * position is out of range.
     */
    @Nullable
    protected int[] locate(int position) {
        // Linear scan over the groups on every call. E.g. sizes [2, 3] with a header only on group
        // 0: 0 → {0,-1}, 1 → {0,0}, 3 → {1,0}, 5 → {1,2}, 6 → null.
        if (position < 0) return null;
        int start = 0;
        for (int g = 0; g < groups.size(); g++) {
            final int header = hasHeader(g) ? 1 : 0;
            final List<T> group = groups.get(g);
            final int size = header + (group == null ? 0 : group.size());
            // The header row comes first in its group, so only it gets item index -1.
            if (position < start + size) return new int[]{g, position - start - header};
            start += size;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Must count rows exactly as locate does, or positions and count disagree.
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            final List<T> group = groups.get(g);
            count += (hasHeader(g) ? 1 : 0) + (group == null ? 0 : group.size());
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        final int[] index = locate(position);
        // Out of range or without an option the view type is 0.
        if (index == null || option == null) return 0;
        final List<T> group = groups.get(index[0]);
        // For a header row the index is -1, so it counts as the group end only when the group is
        // empty.
        final boolean groupEnd = group == null || index[1] == group.size() - 1;
        return option.getItemViewType(position, index[0], index[1], index[1] < 0, groupEnd);
    }

    @NonNull
    @Override
    public HeaderRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderRecycleViewHolder(this, inflate(parent, viewType));
    }

    protected View inflate(ViewGroup parent, int viewType) {
        final int layoutId = option == null ? 0 : option.getLayoutId(viewType);
        // A view type without a layout gets an empty row.
        return layoutId > 0 ? inflater.inflate(layoutId, parent, false) : new View(context);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderRecycleViewHolder holder, int position) {
        final int[] index = locate(position);
        if (index == null) return;
        final boolean header = index[1] < 0;
        // Indices are recorded before the option check, so click listeners report the right row
        // even without an option.
        holder.bindIndex(index[0], index[1], header);
        if (option == null) return;
        if (header) option.bindHeader(index[0], headers.get(index[0]), holder);
        else option.bindItem(index[0], index[1], position, getItem(index[0], index[1]), holder);
    }

    //region sticky headers
    @Override
    public boolean isStickerHeader(int position) {
        final int[] index = locate(position);
        // True only for header rows, while isSticky is true for every row of a group that has a
        // header.
        return index != null && index[1] < 0;
    }

    @Override
    public boolean isSticky(int position) {
        final int[] index = locate(position);
        return index != null && hasHeader(index[0]);
    }

    @Override
    public int getStickerHeaderHeight(int position, RecyclerView recyclerView) {
        return 0;
    }

    @Nullable
    @Override
    public View getStickerHeaderView(int position, int priority, RecyclerView recyclerView) {
        final HeaderRecycleViewHolder holder = stickerHolder(position, recyclerView);
        return holder == null ? null : holder.itemView;
    }

    @Override
    public void bindStickerHeaderView(int position, int priority, RecyclerView recyclerView, View targetView) {
        final HeaderRecycleViewHolder holder = stickerHolder(position, recyclerView);
        final int[] index = locate(position);
        // Binds only into the view this adapter cached for the header's view type; any other view
        // is left untouched.
        if (holder == null || holder.itemView != targetView || index == null || option == null) return;
        holder.bindIndex(index[0], -1, true);
        option.bindHeader(index[0], headers.get(index[0]), holder);
    }

    @Override
    public boolean isSameSticker(int left, int right) {
        final int[] l = locate(left);
        final int[] r = locate(right);
        // Same group means same sticker, whether or not the group has a header.
        return l != null && r != null && l[0] == r[0];
    }

    @Nullable
    private HeaderRecycleViewHolder stickerHolder(int position, RecyclerView recyclerView) {
        final int[] index = locate(position);
        if (index == null || !hasHeader(index[0]) || option == null) return null;
        // position - itemIndex - 1 is the group's header row, e.g. item 1 at position 5 has its
        // header at 3; for the header row itself it is the same position.
        final int viewType = getItemViewType(position - index[1] - 1);
        // One cached holder per header view type is reused for every group of that type, so each
        // bind overwrites it.
        HeaderRecycleViewHolder holder = stickerHolders.get(viewType);
        if (holder == null) {
            holder = new HeaderRecycleViewHolder(this, inflate(recyclerView, viewType));
            stickerHolders.put(viewType, holder);
        }
        return holder;
    }
    //endregion sticky headers

    //region grid spans: header rows fill a whole row, items one span each
    @Override
    public boolean isFullSpan(int position) {
        return isStickerHeader(position);
    }

    @Override
    public int getSpanIndex(int spanCount, int position) {
        final int[] index = locate(position);
        // Columns restart at each group: with 3 spans, item 4 of a group is in column 1; header
        // rows start at column 0.
        return index == null || index[1] < 0 ? 0 : index[1] % spanCount;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Header rows take the whole row, items one span.
        return isFullSpan(position) ? spanCount : 1;
    }
    //endregion

    /**
     * Tells the adapter how to show the groups: view types, layouts and binding.
     *
     * @param <T> item type
     * @param <H> header type
     */
    public interface IHeaderAdapterOption<T, H>
    {
        /**
         * View type of a row.
         *
         * @param position   adapter position
         * @param groupIndex group of the row
         * @param itemIndex  item inside the group, -1 for the header row
         * @param isHeader   whether the row is the group header
         * @param isGroupEnd whether the row is the last of its group
         */
        int getItemViewType(int position, int groupIndex, int itemIndex, boolean isHeader, boolean isGroupEnd);

        /** View type of the header of a group (usually called from the method above). */
        int getHeaderViewType(int groupIndex, int position);

        /** Layout resource of a view type. */
        int getLayoutId(int viewType);

        /** Binds the header row of a group. */
        void bindHeader(int groupIndex, H header, @NonNull HeaderRecycleViewHolder holder);

        /** Binds an item row. */
        void bindItem(int groupIndex, int itemIndex, int position, T item, @NonNull HeaderRecycleViewHolder holder);
    }
}
