/*
 * Popup that wraps a content view in a BubbleRelativeLayout and places it beside an anchor, with
 * the bubble's leg pointing back at the anchor. setContent must be called before showAtAnchor,
 * because showAtAnchor positions the leg on the layout that setContent creates. Calling
 * showAtAnchor while the popup is showing dismisses it instead, so repeated calls toggle it.
 */
package com.yuyh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yuyh.library.BubbleRelativeLayout.BubbleLegOrientation;

public class BubblePopupWindow extends PopupWindow {

    private Context context;
    private BubbleRelativeLayout bubbleLayout;

    public BubblePopupWindow(Context context) {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside dismiss the popup. Disabling clipping allows positions that extend past the
        // screen edge.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(View contentView) {
        bubbleLayout = new BubbleRelativeLayout(context);
        bubbleLayout.setBackgroundColor(Color.WHITE);
        bubbleLayout.addView(contentView);

        setContentView(bubbleLayout);
    }

    public void showAtAnchor(View anchor, int gravity, float legOffset) {
        // Any gravity other than the four sides keeps the LEFT default, and the switch that places
        // the popup then shows nothing.
        BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
        if (!isShowing()) {
            switch (gravity) {
                case Gravity.TOP:
                    // The leg sits on the side facing the anchor: above the anchor means a leg on
                    // the bottom.
                    orientation = BubbleLegOrientation.BOTTOM;
                    break;
                case Gravity.BOTTOM:
                    orientation = BubbleLegOrientation.TOP;
                    break;
                case Gravity.LEFT:
                    orientation = BubbleLegOrientation.RIGHT;
                    break;
                case Gravity.RIGHT:
                    orientation = BubbleLegOrientation.LEFT;
                    break;
            }
        } else {
            dismiss();
            return;
        }
        bubbleLayout.setArrowPosition(orientation, legOffset);
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        switch (gravity) {
            case Gravity.TOP:
                // Shifted up by the measured content height, so the bubble's bottom meets the
                // anchor's top.
                showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1] - getContentHeight());
                break;
            case Gravity.BOTTOM:
                // Uses fixed pixel offsets. For an anchor at x = 100 with width 160, x becomes 100
                // + 20 - 20 = 100, and y becomes the anchor top plus half its height plus 36.
                showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] + anchor.getWidth() / 8 - 20, locations[1] + anchor.getHeight() / 2 + 36);
                break;
            case Gravity.LEFT:
                // Shifted left by the measured width, and raised by half the anchor's height.
                showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] - getContentWidth(), locations[1] - anchor.getHeight() / 2);
                break;
            case Gravity.RIGHT:
                showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] + anchor.getWidth(), locations[1] - anchor.getHeight() / 2);
                break;
        }
    }

    public int getContentHeight() {
        // Measuring with UNSPECIFIED returns the content's natural size. It is re-measured on
        // every call, so content changes are picked up.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }

    public int getContentWidth() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredWidth();
    }

}
