// Stand-in for the AndroidPicker wheel (cn.qqtheme, not served): shows the items around the selected one; dragging or tapping a row selects.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private final int touchSlop;
    private OnItemSelectListener listener;
    private int selectedIndex;
    private int offset = 2;
    private boolean cycle;
    private float textSizePx;
    private int focusColor = Color.BLACK;
    private int normalColor = Color.GRAY;
    private int dividerColor = Color.LTGRAY;
    private float dividerRatio = 1f;
    private float downY;
    private int downIndex;
    private boolean moved;

    public WheelView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setTextSize(16);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the items (shown by toString) and the selected index. */
    public void setItems(List<?> list, int index) {
        items.clear();
        if (list != null) {
            for (Object item : list) {
                items.add(String.valueOf(item));
            }
        }
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int sp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paint.setTextSize(textSizePx);
        requestLayout();
    }

    public void setTextColor(int focus, int normal) {
        focusColor = focus;
        normalColor = normal;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
        invalidate();
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setCycleDisable(boolean disable) {
        cycle = !disable;
        invalidate();
    }

    private int itemHeight() {
        return (int) (textSizePx * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int width = resolveSize((int) (widest + textSizePx * 2), widthMeasureSpec);
        int height = resolveSize(itemHeight() * (offset * 2 + 1), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The item index shown at a row relative to the selected one, or -1 for none. */
    private int indexAt(int row) {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        int index = selectedIndex + row;
        if (cycle) {
            return ((index % n) + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerX = getWidth() / 2f;
        float top = (getHeight() - h * (offset * 2 + 1)) / 2f;
        for (int row = -offset; row <= offset; row++) {
            int index = indexAt(row);
            if (index < 0) {
                continue;
            }
            paint.setColor(row == 0 ? focusColor : normalColor);
            float baseline = top + (row + offset) * h + h / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
        paint.setColor(dividerColor);
        float inset = getWidth() * (1f - Math.max(0f, Math.min(1f, dividerRatio))) / 2f;
        float lineTop = top + offset * h;
        canvas.drawLine(inset, lineTop, getWidth() - inset, lineTop, paint);
        canvas.drawLine(inset, lineTop + h, getWidth() - inset, lineTop + h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        int h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // The selection jumps one whole row per item height of drag, with no fling or
                    // settling animation. The library's wheel scrolls smoothly with inertia.
                    moveTo(downIndex - Math.round(dy / h));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap on a row above or below the centre selects that row.
                    float top = (getHeight() - h * (offset * 2 + 1)) / 2f;
                    int row = (int) Math.floor((event.getY() - top) / h) - offset;
                    if (row >= -offset && row <= offset) {
                        moveTo(selectedIndex + row);
                    }
                }
                if (selectedIndex != downIndex && listener != null) {
                    listener.onSelected(selectedIndex);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int index) {
        int n = items.size();
        selectedIndex = cycle ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
        invalidate();
    }
}
