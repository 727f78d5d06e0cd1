package com.zenvevik.headerrecycle.stickerheader;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the group at the top of the list over the first rows, so the group title
 * stays visible while its rows scroll. When the next group's header comes up, it pushes the drawn
 * header out of the way. The positions and views come from an {@link IStickerHeaderDecoration}
 * (the adapter).
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration
{
    private IStickerHeaderDecoration decoration;

    public StickHeaderItemDecoration(@Nullable IStickerHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    /** Replaces the source of the sticky headers. */
    public void setStickerDecoration(@Nullable IStickerHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);
        // There is nothing to draw without a header source or any laid-out rows.
        if (decoration == null || parent.getChildCount() == 0) return;
        final View first = parent.getChildAt(0);
        // Child 0 is taken as the top row. Its position picks the group whose header sticks.
        final int position = parent.getChildAdapterPosition(first);
        // NO_POSITION means the row has no adapter position yet, for example while it is being
        // removed. Drawing is skipped for that frame.
        if (position == RecyclerView.NO_POSITION || !decoration.isSticky(position)) return;
        // The priority argument is always 0 here.
        final View header = decoration.getStickerHeaderView(position, 0, parent);
        if (header == null) return;
        decoration.bindStickerHeaderView(position, 0, parent, header);
        final int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        final int givenHeight = decoration.getStickerHeaderHeight(position, parent);
        final ViewGroup.LayoutParams lp = header.getLayoutParams();
        // The height is chosen in this order: the source's height, then a fixed layout height,
        // else unconstrained. Example: givenHeight 0 and lp.height 120 measure exactly 120.
        final int heightSpec = givenHeight > 0
                ? View.MeasureSpec.makeMeasureSpec(givenHeight, View.MeasureSpec.EXACTLY)
                : lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The width is forced to the content width inside the horizontal padding.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        final int height = header.getMeasuredHeight();
        // Laid out at 0,0; the canvas translate below places it on screen.
        header.layout(0, 0, width, height);

        // The first header of another group below pushes the sticky one up.
        int offset = 0;
        // Starts at 1 because child 0 is the row the header is drawn over.
        for (int i = 1; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition == RecyclerView.NO_POSITION) continue;
            if (decoration.isStickerHeader(childPosition) && !decoration.isSameSticker(position, childPosition)) {
                // Example: paddingTop 0, header height 100, next header's top at 60 gives offset
                // -40, so the sticky header ends where the next one begins.
                if (child.getTop() < parent.getPaddingTop() + height) offset = child.getTop() - parent.getPaddingTop() - height;
                break;
            }
            // Rows starting below the sticky header's bottom cannot touch it, so the search stops
            // there.
            if (child.getTop() >= parent.getPaddingTop() + height) break;
        }

        // Save and restore keep the translate from affecting later drawing on this canvas.
        final int save = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Source of the sticky headers, keyed by adapter positions.
     */
    public interface IStickerHeaderDecoration
    {
        /** True when the row at this position is a header row. */
        boolean isStickerHeader(int position);

        /** True when a header should stick above the row at this position. */
        boolean isSticky(int position);

        /** Height to draw the sticky header with, or 0 to measure it. */
        int getStickerHeaderHeight(int position, RecyclerView recyclerView);

        /** The view drawn as the sticky header for the row at this position. */
        @Nullable
        View getStickerHeaderView(int position, int priority, RecyclerView recyclerView);

        /** Fills the sticky header view for the row at this position. */
        void bindStickerHeaderView(int position, int priority, RecyclerView recyclerView, View targetView);

        /** True when both positions belong under the same header. */
        boolean isSameSticker(int left, int right);
    }
}
