/*
 * Wraps another RecyclerView.Adapter and places extra views around its items, in this order: an
 * optional single header view, the cached header views, the wrapped items, the cached footer views
 * and an optional single footer view. Each position method first checks whether a position falls
 * in one of the extra ranges. If it does not, the method subtracts the header and header-cache
 * counts to get the wrapped adapter's own index. A registered observer shifts the wrapped
 * adapter's change notifications by the same offset. Sticker-header and span-size queries go to
 * delegates, which setWrappedAdapter takes from the wrapped adapter when it implements those
 * interfaces.
 */
package com.zenvevik.headerrecycle.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 包装任意 {@link RecyclerView.Adapter} 的 Header/Footer View ,以及吸顶头，跨度处理
 * <p>
 * To resolve the wrapped adapter view layout span size, please use {@link androidx.recyclerview.widget.GridLayoutManager}
 * and implements or use wrapped adapter which implements {@link HeaderSpanSizeLookup.ISpanSizeHandler}. or just try to
 * use {@link HeaderSpanSizeLookup}
 * <p>
 * To resolve the wrapped adapter stick header view, please implements or use wrapped adapter
 * which extends from {@link com.zenvevik.headerrecycle.adapter.BaseAdapter}, and the recycle view must add
 * {@link StickHeaderItemDecoration}.
 * <p>
 * {@link StickHeaderItemDecoration}
 * <p>
 * 注意：{@link RecyclerView#setAdapter(RecyclerView.Adapter)} 需要传递此 adapter
 */

public class ExtraViewWrapAdapter extends BaseAdapter<RecyclerView.ViewHolder>
{
    /**
     * Replaced only through setWrappedAdapter, which moves the observer and the attach callbacks
     * along with it.
     */
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Each cache maps a key to a view, and the key doubles as that view's item view type; a
     * cache's count reads as zero while its enabled flag is false.
     */
    private HeaderFooterViewCache headerCache = null;
    private HeaderFooterViewCache footerCache = null;
    private StickHeaderItemDecoration.IStickerHeaderDecoration stickerDecoration = null;
    private HeaderSpanSizeLookup.ISpanSizeHandler spanSizeHandler = null;
    /**
     * The single header or footer counts as one position only when its show flag is true and its
     * view is non-null.
     */
    private View headerView = null;
    private View footerView = null;
    private boolean showHeader = false;
    private boolean showFooter = false;
    /**
     * These flags only hide or show the caches; cached views are kept while disabled.
     */
    private boolean footerEnabled = true;
    private boolean headerEnabled = true;
    /** Passes the wrapped adapter's own notify calls on, shifted past the header and header cache. */
    private final RecyclerView.AdapterDataObserver wrappedObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // Example: with the single header shown and two cached headers, wrapped position 3 is
            // announced as position 6.
            notifyItemRangeChanged(positionStart + getHeaderCount() + getHeaderCacheCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount() + getHeaderCacheCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount() + getHeaderCacheCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition + getHeaderCount() + getHeaderCacheCount(), toPosition + getHeaderCount() + getHeaderCacheCount());
        }
    };

    public ExtraViewWrapAdapter(@NonNull RecyclerView.Adapter adapter, boolean headerEnabled, boolean footerEnabled) {
        setWrappedAdapter(adapter);
        this.headerEnabled = headerEnabled;
        this.footerEnabled = footerEnabled;
        this.headerCache = new HeaderFooterViewCache();
        this.footerCache = new HeaderFooterViewCache();
    }

    /**
     * Works from the RecyclerView alone and does nothing when it is null or its adapter is not an
     * ExtraViewWrapAdapter. With scrollDown it scrolls to the last position, which is the footer
     * view whenever that counts.
     */
    public static final void setFooterVisible(boolean visible, boolean scrollDown, RecyclerView recyclerView)
    {
        if (recyclerView == null) return;
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || !(adapter instanceof ExtraViewWrapAdapter)) return;
        final ExtraViewWrapAdapter wrapAdapter = (ExtraViewWrapAdapter) adapter;
        wrapAdapter.setShowFooter(visible);
        if (scrollDown)
            recyclerView.scrollToPosition(wrapAdapter.getItemCount() - 1);
    }

    public ExtraViewWrapAdapter(@NonNull RecyclerView.Adapter adapter) {
        this(adapter, true, true);
    }

    public void setStickerDecoration(StickHeaderItemDecoration.IStickerHeaderDecoration stickerDecoration) {
        this.stickerDecoration = stickerDecoration;
    }

    public void setSpanSizeHandler(HeaderSpanSizeLookup.ISpanSizeHandler spanSizeHandler) {
        this.spanSizeHandler = spanSizeHandler;
    }

    public void setWrappedAdapter(@NonNull RecyclerView.Adapter adapter)
    {
        // Detach goes to the old adapter before the swap and attach to the new one after it, both
        // with the stored RecyclerView, which is null while this wrapper is detached.
        notifyWrappedDetached(getRecyclerView());
        if (wrappedAdapter != null) wrappedAdapter.unregisterAdapterDataObserver(wrappedObserver);
        wrappedAdapter = adapter;
        if (wrappedAdapter != null) wrappedAdapter.registerAdapterDataObserver(wrappedObserver);
        // A delegate is overwritten only when the new adapter implements that interface; otherwise
        // the one from a setter or an earlier adapter stays.
        if (wrappedAdapter != null && wrappedAdapter instanceof StickHeaderItemDecoration.IStickerHeaderDecoration)
            stickerDecoration = (StickHeaderItemDecoration.IStickerHeaderDecoration) wrappedAdapter;
        if (wrappedAdapter != null && wrappedAdapter instanceof HeaderSpanSizeLookup.ISpanSizeHandler)
            spanSizeHandler = (HeaderSpanSizeLookup.ISpanSizeHandler) wrappedAdapter;
        notifyWrappedAttached(getRecyclerView());
    }

    /**
     * 获取传入的初始位置的子 adapter 的数据索引
     * @return -1 不是子 adapter, else 子 adapter 的数据索引
     */
    public int getWrappedPosition(int position) {
        // Example: one header plus two cached headers give an offset of 3, so position 5 maps to
        // 2. A position before the wrapped range yields a negative value, and one at or past the
        // wrapped count yields -1.
        final int adjustedPosition = position - getHeaderCount() - getHeaderCacheCount();
        return wrappedAdapter == null ?
                -1 :
                adjustedPosition < wrappedAdapter.getItemCount() ?
                        adjustedPosition :
                        -1;
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    /**
     * priority is the cache key and view type; reusing a key replaces that view and returns the
     * old one, and no notify is sent here.
     */
    public View addHeaderView(int priority, View view) {
        return headerCache.cacheView(priority, view);
    }

    public View addFooterView(int priority, View view) {
        return footerCache.cacheView(priority, view);
    }

    /** 控制 footer 的可视性 */
    public void setShowFooter(boolean showFooter) {
        // A full refresh is needed because the total count and the last position change.
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * 显示 headerCache
     */
    public void setHeaderEnabled(boolean headerEnabled) {
        // A full refresh is needed because every wrapped position shifts by the header-cache
        // count.
        this.headerEnabled = headerEnabled;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position)
    {
        // The order of checks is single header, single footer, header cache, footer cache, then
        // the wrapped adapter; the two fixed types are plus and minus a third of
        // Integer.MAX_VALUE.
        if (isHeaderPosition(position)) return HEADER_VIEW_TYPE;
        if (isFooterPosition(position)) return FOOTER_VIEW_TYPE;
        if (isHeaderCachePosition(position)) return headerCache.getPositionAt(position);
        // The position is first turned into an index in the footer list. Example: no single
        // header, one cached header and four wrapped items put position 5 at footer index 0.
        if (isFooterCachePosition(position)) return footerCache.getPositionAt(getFooterCacheIndex(position));
        return wrappedAdapter.getItemViewType(getWrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == HEADER_VIEW_TYPE) return new ExtraViewHolder(headerView);
        if (viewType == FOOTER_VIEW_TYPE) return new ExtraViewHolder(footerView);
        // The footer cache is checked before the header cache, so a key used in both resolves to
        // the footer view.
        if (footerCache.containsPosition(viewType)) return new ExtraViewHolder(footerCache.getViewAt(viewType));
        if (headerCache.containsPosition(viewType)) return new ExtraViewHolder(headerCache.getViewAt(viewType));
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Extra views are bound as they are; only wrapped positions are passed on, shifted by the
        // same offset as getWrappedPosition.
        if (isHeaderPosition(position)
                || isFooterPosition(position)
                || isHeaderCachePosition(position)
                || isFooterCachePosition(position))
            return;
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount() - getHeaderCacheCount());
    }

    @Override
    public int getItemCount() {
        // The sum of all five ranges; the wrapped adapter must be non-null here.
        return getHeaderCount() + getFooterCount() + getHeaderCacheCount() + getFooterCacheCount() + wrappedAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        // super stores the RecyclerView first, so a later setWrappedAdapter can hand it to a new
        // wrapped adapter.
        super.onAttachedToRecyclerView(recyclerView);
        notifyWrappedAttached(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        notifyWrappedDetached(recyclerView);
    }

    private void notifyWrappedAttached(@Nullable RecyclerView recyclerView)
    {
        if (wrappedAdapter != null)
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    private void notifyWrappedDetached(@Nullable RecyclerView recyclerView)
    {
        if (wrappedAdapter != null)
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private boolean isHeaderPosition(int position) {
        return getHeaderCount() != 0 && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // Because this is measured from getItemCount, the single footer is always the last
        // position.
        return getFooterCount() != 0 && position == getItemCount() - 1;
    }

    private boolean isHeaderCachePosition(int position)
    {
        if (!headerEnabled) return false;
        final int start = getHeaderCount();
        final int end = start + getHeaderCacheCount();
        return position >= start && position < end;
    }

    private boolean isFooterCachePosition(int position)
    {
        if (!footerEnabled) return false;
        // The footer cache sits just before the single footer. Example: ten positions with the
        // footer shown and three cached footers put the cache at positions 6 to 8.
        final int end = getItemCount() - getFooterCount();
        final int start = end - getFooterCacheCount();
        return position >= start && position < end;
    }

    private int getFooterCount() {
        return showFooter && footerView != null ? 1 : 0;
    }

    private int getHeaderCount() {
        return showHeader && headerView != null ? 1 : 0;
    }

    private int getFooterCacheIndex(int position) {
        // Subtracts everything before the footer cache. Example: one cached header and four
        // wrapped items turn position 6 into index 1.
        return position - getHeaderCount() - getHeaderCacheCount() - wrappedAdapter.getItemCount();
    }

    private int getHeaderCacheCount()
    {
        return headerEnabled ? headerCache.getCount() : 0;
    }

    private int getFooterCacheCount()
    {
        return footerEnabled ? footerCache.getCount() : 0;
    }

    @Override
    public boolean isStickerHeader(int position)
    {
        // Extra views give a negative wrapped position and are never sticker headers.
        final int wrappedPosition = getWrappedPosition(position);
        return wrappedPosition >= 0 && stickerDecoration != null && stickerDecoration.isStickerHeader(wrappedPosition);
    }

    @Override
    public boolean isSticky(int position)
    {
        // Extra positions are never sticky; for any other position the delegate decides, using the
        // wrapped index.
        return !(isHeaderPosition(position)
                || isFooterPosition(position)
                || isHeaderCachePosition(position)
                || isFooterCachePosition(position)) && stickerDecoration != null && stickerDecoration.isSticky(getWrappedPosition(position));
    }

    @Override
    public int getStickerHeaderHeight(int position, RecyclerView recyclerView) {
        // Returns height 0 without a delegate. Extra positions are still passed on as their
        // wrapped index, which is negative or -1.
        return stickerDecoration == null ? 0 : stickerDecoration.getStickerHeaderHeight(getWrappedPosition(position), recyclerView);
    }

    @Nullable
    @Override
    public View getStickerHeaderView(int position, int priority, RecyclerView recyclerView) {
        return stickerDecoration == null ? null : stickerDecoration.getStickerHeaderView(getWrappedPosition(position), priority, recyclerView);
    }

    @Override
    public void bindStickerHeaderView(int position, int priority, RecyclerView recyclerView, View targetView)
    {
        if (stickerDecoration != null)
            stickerDecoration.bindStickerHeaderView(getWrappedPosition(position), priority, recyclerView, targetView);
    }

    @Override
    public boolean isSameSticker(int left, int right) {
        // False without a delegate; both positions are converted to wrapped indices first.
        return stickerDecoration != null && stickerDecoration.isSameSticker(getWrappedPosition(left), getWrappedPosition(right));
    }

    @Override
    public boolean isFullSpan(int position)
    {
        // Every extra view spans the full row; a wrapped item does so only if the delegate says
        // so.
        if (isHeaderPosition(position)
                || isFooterPosition(position)
                || isHeaderCachePosition(position)
                || isFooterCachePosition(position))
            return true;
        return spanSizeHandler != null && spanSizeHandler.isFullSpan(getWrappedPosition(position));
    }

    @Override
    public int getSpanIndex(int spanCount, int position) {
        // Without a delegate the span index falls back to spanCount, and the span size below falls
        // back to 1.
        return spanSizeHandler == null ? spanCount : spanSizeHandler.getSpanIndex(spanCount, getWrappedPosition(position));
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanSizeHandler == null ? 1 : spanSizeHandler.getSpanSize(spanCount, getWrappedPosition(position));
    }

    protected static final int HEADER_VIEW_TYPE = Integer.MAX_VALUE / 3;
    protected static final int FOOTER_VIEW_TYPE = -Integer.MAX_VALUE / 3;

    public static class ExtraViewHolder extends RecyclerView.ViewHolder {
        public ExtraViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps views in insertion order in entries, while positionToIndex maps each key to its
     * entry's slot in that list.
     */
    public static class HeaderFooterViewCache
    {
        // <pos(相对于所有的view可见的view), view>
        private List<Map.Entry<Integer, View>> entries = new LinkedList<>();
        private Map<Integer, Integer> positionToIndex = new ArrayMap<>();

        /**
         * @return 0 没有任何数据，需要判断 entries size == positionMap size
         */
        public int getCount() {
            // Reports 0 whenever the list and the map differ in size, so a mismatched cache shows
            // no views.
            return entries.size() == positionToIndex.size() ? entries.size() : 0;
        }

        /**
         * @param index 相对 entries 数据集
         */
        public int getPositionAt(int index) {
            return entries.get(index).getKey();
        }

        /**
         * 获取在列表中的view
         * @param pos 相对总的可见列表
         */
        public View getViewAt(int pos) {
            // Unboxing throws NullPointerException for an unknown key; onCreateViewHolder checks
            // containsPosition first.
            final int index = positionToIndex.get(pos);
            return entries.get(index).getValue();
        }

        public boolean containsPosition(int pos) {
            return positionToIndex.containsKey(pos);
        }

        /**
         * 存放一个可能作为 adapter header view 的 view
         * @param pos 在所有可见 item 中的 index
         * @return null or previous item view
         */
        public View cacheView(int pos, View view)
        {
            // A null view is ignored and nothing is cached or returned.
            if (view == null) return null;
            final Integer index = containsPosition(pos) ? positionToIndex.get(pos) : null;
            final int place = entries.size();
            // An existing key reuses its slot, and a new key goes to the end; for example, with
            // two entries a new key lands at index 2.
            final int i = index == null ? place : index;
            // 看是否存在之前的 view 存着
            View preView = null;
            if (index != null && index < entries.size()) {
                // Removing and then adding at the same index replaces the entry in place, so every
                // other key keeps its index.
                final Map.Entry<Integer, View> remove = entries.remove((int) index);
                if (remove != null)
                    preView = remove.getValue();
            }
            entries.add(i, new AbstractMap.SimpleEntry<>(pos, view));
            positionToIndex.put(pos, i);
            return preView;
        }
    }
}
