/*
 * Base adapter that remembers the RecyclerView it is attached to, so subclasses and wrappers can
 * reach it through getRecyclerView. The reference is set in onAttachedToRecyclerView and cleared
 * in onDetachedFromRecyclerView, so it is null outside that span. Subclasses still have to
 * implement the span-size and sticker-header interfaces.
 */
package com.zenvevik.headerrecycle.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;

/**
 * 继承的时候注意: 如果重写了 {@link #onAttachedToRecyclerView(RecyclerView)} 或者
 * {@link #onDetachedFromRecyclerView(RecyclerView)} 请调用 super 方法，以便对 recyclerView
 * 做保存。
 */

abstract class BaseAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
        implements HeaderSpanSizeLookup.ISpanSizeHandler, StickHeaderItemDecoration.IStickerHeaderDecoration
{
    /**
     * Null before the first attach and again after a detach.
     */
    private RecyclerView recyclerView = null;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * 获取当前绑定的 {@link RecyclerView}
     */
    public @Nullable RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
