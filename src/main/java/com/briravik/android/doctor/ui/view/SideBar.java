/*
 * A vertical index strip that draws a list of letters evenly spaced down its height and reports
 * which one the finger is over. Touch positions map to slots using the same spacing as onDraw. The
 * matching letter goes to an optional listener and an optional overlay TextView, and selectedIndex
 * records the slot that onDraw highlights. Lifting the finger clears the selection, the background
 * and the overlay.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

public class SideBar extends View {
    /**
     * The field is static, so setSideArr on one SideBar changes the letters that every SideBar
     * draws and hit-tests.
     */
    public static String[] letters = new String[]{
            "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private TextView overlayTextView;
    private OnTouchingLetterChangedListener letterChangedListener;
    /**
     * -1 means no slot is highlighted; the touch code compares against it so it reacts only when
     * the slot changes.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SideBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        overlayTextView = textView;
    }

    public void setSideArr(String[] groups) {
        if (groups != null && groups.length > 0) {
            // Null or empty arrays leave the current letters in place.
            letters = groups;
            // postInvalidate may be called from any thread, unlike invalidate.
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // One extra slot so the letters leave space at the bottom.
        int itemHeight = viewHeight / (letters.length + 1);
        int textSize = CommonUtils.dpToPx(getContext(), 16.0F);
        for (int i = 0; i < letters.length; i++) {
            // Paint settings are reapplied on every pass because reset at the end of the loop
            // clears them, including the highlight colour and fake bold.
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);

            }

            // Center the letter horizontally.
            float xPot = (viewWidth / 2) - (paint.measureText(letters[i]) / 2);
            // The baseline of letter i sits at the bottom of slot i. For example, a height of 560
            // with 27 letters gives itemHeight 20 and places letter 0 at y 20.
            float yPot = itemHeight * i + itemHeight;

            canvas.drawText(letters[i], xPot, yPot, paint);
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int lastIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = letterChangedListener;
        // Calculate the highlighted position based on the position of the finger scroll on the entire side bar
        final int currentIndex = (int) (y / getHeight() * (letters.length + 1));

        switch (action) {
            // Only ACTION_UP clears the selection; down, move and every other action take the
            // default branch.
            case MotionEvent.ACTION_UP:
                // The transparent background replaces the one set while the finger is down.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // Work happens only on a slot change, so moving within one letter does not repeat
                // the callback. Example with 27 letters and height 560: y 50 gives 50/560*28 =
                // 2.5, truncated to slot 2, which is letter B.
                if (lastIndex != currentIndex) {
                    // Touches above the top, or in the spare slot below the last letter, fall
                    // outside this range and are ignored, and the previous highlight stays.
                    if (currentIndex >= 0 && currentIndex < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[currentIndex]);
                        }

                        if (overlayTextView != null) {
                            overlayTextView.setText(letters[currentIndex]);
                            overlayTextView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, even outside a letter, so later moves and the final up keep
        // arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    /**
     * Receives the letter string taken from letters, not its index.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
