package com.zenvevik.headerrecycle.layoutmanager;

/**
 * Span handling for grids whose adapter mixes full-width rows (group headers, extra views) with
 * normal items. The adapters answer through {@link ISpanSizeHandler}.
 */
public class HeaderSpanSizeLookup
{
    /**
     * Implemented by adapters that know which of their positions fill a whole grid row.
     */
    public interface ISpanSizeHandler
    {
        /** True when the row at this position takes every span. */
        boolean isFullSpan(int position);

        /** Index of the first span the row at this position occupies. */
        int getSpanIndex(int spanCount, int position);

        /** Number of spans the row at this position occupies. */
        int getSpanSize(int spanCount, int position);
    }
}
