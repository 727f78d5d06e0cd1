/*
 * Draws a vertical wheel of the adapter's item texts and turns vertical drags into steps of the
 * current item. The adapter supplies the texts and, through its PickerConfig, the text size and
 * colours, from which the item height and measured height follow. Only setCurrentItem assigns the
 * current item: touch handling calls it once per item height dragged, and it notifies the changing
 * listeners. dragOffset is shared by touch handling and drawing, shifting every row while a drag
 * sits between steps.
 */
package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item in the middle, its neighbours above and
 * below. Dragging moves the current item one step per item height. A cyclic wheel wraps around
 * at both ends; otherwise the current item stops at the first and last item.
 */
public class WheelView extends View {
    /**
     * Five rows fill the measured height; drawing reaches one row further on each side, so rows
     * sliding in during a drag are already painted.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int currentItem = 0;
    private boolean cyclic = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels dragged since the last step, positive downward; kept below one item height while
     * moving and cleared on down, up and cancel.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * The current item. After a new adapter with fewer items it may be past the last item until
     * it is set again.
     */
    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item (wrapped around when cyclic, else kept within the items) and tells the
     * changing listeners when it changed. There is no animation; the flag is accepted for callers
     * that ask for one.
     */
    public void setCurrentItem(int index, boolean animated) {
        final int count = getItemsCount();
        if (count == 0) return;
        if (cyclic) {
            // The double modulo keeps negative indexes in range: -1 with 12 items gives ((-1 % 12)
            // + 12) % 12 = 11, the last item.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // An unchanged index calls no listener, so pushing against the end of a non-cyclic wheel
        // reports nothing.
        if (index == currentItem) {
            invalidate();
            return;
        }
        final int old = currentItem;
        currentItem = index;
        invalidate();
        // Iterating a copy lets a listener add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textSizePx() {
        final PickerConfig config = adapter == null ? null : adapter.getConfig();
        // Without a config the wheel uses 14 sp, the config's own default.
        final int sp = config == null ? 14 : config.textSize;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private int itemHeight() {
        // Item height is 2.2 text heights in pixels: 14 sp at density 2 is 28 px, giving 61 px
        // after the cast drops the fraction.
        return (int) (textSizePx() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or at-most height from the parent override the five-row
        // height.
        final int height = resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getItemsCount();
        if (count == 0) return;
        final PickerConfig config = adapter.getConfig();
        final int itemHeight = itemHeight();
        final float centerY = getHeight() / 2f;
        final float centerX = getWidth() / 2f;
        paint.setTextSize(textSizePx());
        // The two lines bound the middle row, where the current item is drawn.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        final int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % count) + count) % count;
            final CharSequence text = adapter.getItemText(index);
            // A non-cyclic wheel has no text before its first or after its last item, so those
            // rows stay blank.
            if (text == null) continue;
            paint.setColor(i == 0
                    ? (config == null ? Color.DKGRAY : config.selectedTextColor)
                    : (config == null ? Color.GRAY : config.textColor));
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // the row's middle.
            final float y = centerY + i * itemHeight + dragOffset - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, 0, text.length(), centerX, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                // Keeps an enclosing scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                final int itemHeight = itemHeight();
                // Dragging down by one item height shows the previous item.
                while (Math.abs(dragOffset) >= itemHeight) {
                    // The loop handles a fast move spanning several items: with 61 px items, a 130
                    // px drag down steps back twice and leaves an offset of 8.
                    final int step = dragOffset > 0 ? -1 : 1;
                    final int before = currentItem;
                    setCurrentItem(currentItem + step, false);
                    // At a non-cyclic end the index cannot move; clearing the offset stops rows
                    // sliding past the end and ends the loop, which would otherwise never shrink
                    // the offset.
                    if (before == currentItem) {
                        dragOffset = 0;
                        break;
                    }
                    dragOffset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the rows back onto the current item; there is no fling.
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
