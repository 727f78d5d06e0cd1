/*
 * A radio button that resizes its compound drawables to a configured box and can show a count
 * badge. The constructor reads four drawables, the box size and a scale mode from XML. It then
 * passes either those drawables or the ones already on the base class through the overridden
 * setCompoundDrawablesWithIntrinsicBounds, which sizes each one with scaleDrawable. No insets are
 * applied here, so every drawable's bounds start at 0,0. Touch events the base class does not
 * consume are turned into clicks, and setBadge creates a BadgeView on first use, then updates its
 * text and visibility.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.readystatesoftware.viewbadger.BadgeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

public class CustomPicSizeRadioButton extends CustomRadioButton {

    private boolean hasNoCompoundDrawables;
    /**
     * Public and created lazily by setBadge, so it stays null until the first call.
     */
    public BadgeView badge;

    public CustomPicSizeRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPicSizeRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        Drawable topDrawable = null;
        Drawable bottomDrawable = null;
        // Only attributes present in the XML are listed. Absent ones leave the box at its initial
        // 75 px and the mode at index 1 (AUTO), because field initializers run before this body.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomPicSizeRadioButton);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomPicSizeRadioButton_radioDrawableLeft:
                    leftDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeRadioButton_radioDrawableTop:
                    topDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeRadioButton_radioDrawableRight:
                    rightDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeRadioButton_radioDrawableBottom:
                    bottomDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeRadioButton_radioDrawableWidth:
                    boundWidth = a.getDimensionPixelSize(R.styleable.CustomPicSizeRadioButton_radioDrawableWidth, 45);
                    break;
                case R.styleable.CustomPicSizeRadioButton_radioDrawableHeight:
                    boundHeight = a.getDimensionPixelSize(R.styleable.CustomPicSizeRadioButton_radioDrawableHeight, 45);
                    break;
                case R.styleable.CustomPicSizeRadioButton_radioDrawableScaleType: // scale type, AUTO by default
                    // Must be 0 to 3, because scaleDrawable uses it as a position in scaleTypes.
                    scaleTypeIndex = a.getInt(R.styleable.CustomPicSizeRadioButton_radioDrawableScaleType, 1);
                    break;
            }
        }
        a.recycle();
        Drawable[] drawables = getCompoundDrawables();
        hasNoCompoundDrawables = drawables[0] == null && drawables[1] == null;
        hasNoCompoundDrawables = hasNoCompoundDrawables && drawables[2] == null;
        hasNoCompoundDrawables = hasNoCompoundDrawables && drawables[3] == null;
        // The custom drawables are used only when the base class holds none. Otherwise the
        // existing drawables are re-run through the override so they are scaled with the values
        // just read.
        if (hasNoCompoundDrawables) {
            this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    public CustomPicSizeRadioButton(Context context) {
        this(context, null);
    }

    private int boundWidth = 75;
    private int boundHeight = 75;

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // super sets intrinsic bounds, then scaleDrawable changes the bounds on the same objects
        // before setCompoundDrawables installs them.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        Drawable leftDrawable = scaleDrawable(left);
        Drawable rightDrawable = scaleDrawable(right);
        setCompoundDrawables(leftDrawable, scaleDrawable(top), rightDrawable, scaleDrawable(bottom));
    }

    private int scaleTypeIndex = 1;


    private Drawable scaleDrawable(Drawable drawable) {
        if (drawable == null) {
            return drawable;
        }

        int resultWidth = 0;
        int resultHeight = 0;

        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();

        // Example for ORIGIN_WIDTH: a drawable 40 wide and 60 high with boundWidth 75 becomes 75
        // wide and round(60*75/40) = round(112.5) = 113 high. AUTO picks the fixed side from the
        // orientation, as in the button variant.
        if (intrinsicHeight > 0 && intrinsicWidth > 0 && ScaleDrawableType.NONE != scaleTypes[scaleTypeIndex]) {
            if (ScaleDrawableType.AUTO == scaleTypes[scaleTypeIndex]) {
                if (intrinsicHeight < intrinsicWidth) {
                    resultWidth = (int) Math.round(intrinsicWidth * 1.0 * boundHeight / (intrinsicHeight * 1.0));
                    resultHeight = boundHeight;
                }
                if (intrinsicHeight >= intrinsicWidth) {
                    resultHeight = (int) Math.round(intrinsicHeight * 1.0 * boundWidth / (intrinsicWidth * 1.0));
                    resultWidth = boundWidth;
                }
            } else if (scaleTypes[scaleTypeIndex] == ScaleDrawableType.ORIGIN_WIDTH) {
                resultHeight = (int) Math.round(intrinsicHeight * 1.0 * boundWidth / (intrinsicWidth * 1.0));
                resultWidth = boundWidth;
            } else if (scaleTypes[scaleTypeIndex] == ScaleDrawableType.ORIGIN_HEIGHT) {
                resultWidth = (int) Math.round(intrinsicWidth * 1.0 * boundHeight / (intrinsicHeight * 1.0));
                resultHeight = boundHeight;
            }
        } else {
            // NONE mode and drawables without an intrinsic size (reported as -1) are stretched to
            // exactly the box.
            drawable.setBounds(0, 0, boundWidth, boundHeight);
            return drawable;
        }
        drawable.setBounds(0, 0, resultWidth, resultHeight);
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any event the base class leaves unconsumed, not only a release, calls performClick, and
        // performClick's result becomes the return value.
        if (!super.onTouchEvent(event)) {
            return performClick();
        } else {
            return true;
        }
    }

    public void setBadge(int count) {

        if (badge == null) {
            badge = new BadgeView(getContext(), this);
        }

        String strCount;
        // Counts above 99 show a single ellipsis character instead of digits.
        if (count > 99) {
            strCount = "…";
        } else {
            strCount = CommonUtils.formatObjects(count);
        }
        badge.setText(strCount);
        badge.setText(strCount);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(CommonUtils.dpToPx(getContext(), 8.0F), -CommonUtils.dpToPx(getContext(), 1.0F));
        badge.setBadgeBackgroundColor(0xFFFF0000);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(9);
        badge.setBackgroundResource(R.drawable.shap_home_btn_badge);
        badge.setGravity(Gravity.CENTER);

        // 调整文字位置
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
        // The cast on the line above requires the badge to already carry FrameLayout.LayoutParams;
        // any other params type throws ClassCastException.
        lp.gravity = Gravity.CENTER;
        badge.setLayoutParams(lp);

        // 图标提示框
        if (count < 1) {
            // Zero and negative counts hide the badge, although its text and style were still
            // updated above. The true argument asks BadgeView to animate the change.
            badge.hide(true);
        } else {
            badge.show(true);
        }
    }

    private enum ScaleDrawableType {
        NONE(0), AUTO(1), ORIGIN_WIDTH(2), ORIGIN_HEIGHT(3);

        final int value;

        ScaleDrawableType(int value) {
            this.value = value;
        }
    }

    private static final ScaleDrawableType[] scaleTypes = {ScaleDrawableType.NONE, ScaleDrawableType.AUTO, ScaleDrawableType.ORIGIN_WIDTH, ScaleDrawableType.ORIGIN_HEIGHT};
}
