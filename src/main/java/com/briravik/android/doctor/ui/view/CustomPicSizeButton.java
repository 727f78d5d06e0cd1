/*
 * A button that resizes its compound drawables to a configured box and shifts them by per-side
 * insets before showing them. The constructor reads four drawables, sixteen inset dimensions, the
 * box size and a scale mode from XML attributes into fields. It then routes the drawables through
 * the overridden setCompoundDrawablesWithIntrinsicBounds, which hands each side to scaleDrawable
 * along with its side index. scaleDrawable sets the final bounds from the shared box, mode and
 * inset fields. Any later call to the override is scaled with whatever those fields hold at that
 * moment.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.briravik.android.doctor.R;

public class CustomPicSizeButton extends AppCompatButton {

    /**
     * True only when the base class holds no compound drawable on any side; it is set and read
     * only in the constructor.
     */
    private boolean hasNoCompoundDrawables;

    public CustomPicSizeButton(Context context) {
        this(context, null);
    }

    public CustomPicSizeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPicSizeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        Drawable topDrawable = null;
        Drawable bottomDrawable = null;
        // Only attributes actually present in the XML come back from getIndex. Field initializers
        // run after super() returns and before this body, so a field whose attribute is absent
        // keeps its initial value: 75 px for the box, index 1 (AUTO) for the mode, and 0 for each
        // inset.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomPicSizeButton);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomPicSizeButton_drawableLeft:
                    leftDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeButton_drawableTop:
                    topDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeButton_drawableRight:
                    rightDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.CustomPicSizeButton_drawableBottom:
                    bottomDrawable = a.getDrawable(attr);
                    break;
                // Insets are float pixel dimensions in four groups: first for the left drawable
                // (index 0), second for the top, third for the right and fourth for the bottom.
                // Each group matches one case of the switch in scaleDrawable.
                case R.styleable.CustomPicSizeButton_leftDrawableInsetLeft:
                    firstLeftInset = a.getDimension(R.styleable.CustomPicSizeButton_leftDrawableInsetLeft, 0);
                    break;
                case R.styleable.CustomPicSizeButton_leftDrawableInsetTop:
                    firstTopInset = a.getDimension(R.styleable.CustomPicSizeButton_leftDrawableInsetTop, 0);
                    break;
                case R.styleable.CustomPicSizeButton_leftDrawableInsetRight:
                    firstRightInset = a.getDimension(R.styleable.CustomPicSizeButton_leftDrawableInsetRight, 0);
                    break;
                case R.styleable.CustomPicSizeButton_leftDrawableInsetBottom:
                    firstBottomInset = a.getDimension(R.styleable.CustomPicSizeButton_leftDrawableInsetBottom, 0);
                    break;
                case R.styleable.CustomPicSizeButton_topDrawableInsetLeft:
                    secondLeftInset = a.getDimension(R.styleable.CustomPicSizeButton_topDrawableInsetLeft, 0);
                    break;
                case R.styleable.CustomPicSizeButton_topDrawableInsetTop:
                    secondTopInset = a.getDimension(R.styleable.CustomPicSizeButton_topDrawableInsetTop, 0);
                    break;
                case R.styleable.CustomPicSizeButton_topDrawableInsetRight:
                    secondRightInset = a.getDimension(R.styleable.CustomPicSizeButton_topDrawableInsetRight, 0);
                    break;
                case R.styleable.CustomPicSizeButton_topDrawableInsetBottom:
                    secondBottomInset = a.getDimension(R.styleable.CustomPicSizeButton_topDrawableInsetBottom, 0);
                    break;
                case R.styleable.CustomPicSizeButton_rightDrawableInsetLeft:
                    thirdLeftInset = a.getDimension(R.styleable.CustomPicSizeButton_rightDrawableInsetLeft, 0);
                    break;
                case R.styleable.CustomPicSizeButton_rightDrawableInsetTop:
                    thirdTopInset = a.getDimension(R.styleable.CustomPicSizeButton_rightDrawableInsetTop, 0);
                    break;
                case R.styleable.CustomPicSizeButton_rightDrawableInsetRight:
                    thirdRightInset = a.getDimension(R.styleable.CustomPicSizeButton_rightDrawableInsetRight, 0);
                    break;
                case R.styleable.CustomPicSizeButton_rightDrawableInsetBottom:
                    thirdBottomInset = a.getDimension(R.styleable.CustomPicSizeButton_rightDrawableInsetBottom, 0);
                    break;
                case R.styleable.CustomPicSizeButton_bottomDrawableInsetLeft:
                    fourthLeftInset = a.getDimension(R.styleable.CustomPicSizeButton_bottomDrawableInsetLeft, 0);
                    break;
                case R.styleable.CustomPicSizeButton_bottomDrawableInsetTop:
                    fourthTopInset = a.getDimension(R.styleable.CustomPicSizeButton_bottomDrawableInsetTop, 0);
                    break;
                case R.styleable.CustomPicSizeButton_bottomDrawableInsetRight:
                    fourthRightInset = a.getDimension(R.styleable.CustomPicSizeButton_bottomDrawableInsetRight, 0);
                    break;
                case R.styleable.CustomPicSizeButton_bottomDrawableInsetBottom:
                    fourthBottomInset = a.getDimension(R.styleable.CustomPicSizeButton_bottomDrawableInsetBottom, 0);
                    break;
                case R.styleable.CustomPicSizeButton_drawableWidth:
                    boundWidth = a.getDimensionPixelSize(R.styleable.CustomPicSizeButton_drawableWidth, 45);
                    break;
                case R.styleable.CustomPicSizeButton_drawableHeight:
                    boundHeight = a.getDimensionPixelSize(R.styleable.CustomPicSizeButton_drawableHeight, 45);
                    break;
                case R.styleable.CustomPicSizeButton_drawableScaleType: // scale type, AUTO by default
                    // The value is used as a position in scaleTypes, so it must be 0 to 3: 0 NONE,
                    // 1 AUTO, 2 ORIGIN_WIDTH, 3 ORIGIN_HEIGHT. Any other value makes scaleDrawable
                    // throw ArrayIndexOutOfBoundsException.
                    scaleTypeIndex = a.getInt(R.styleable.CustomPicSizeButton_drawableScaleType, 1);
                    break;
            }
        }
        // Every value has already been copied into locals or fields, so the TypedArray can be
        // released here.
        a.recycle();
        // JUST SET BY XML
        Drawable[] drawables = getCompoundDrawables();
        // If the base constructor already installed any drawable, all of the existing ones are
        // kept and the four custom drawable attributes are ignored.
        hasNoCompoundDrawables = (drawables[0] == null) && (drawables[1] == null);
        hasNoCompoundDrawables = hasNoCompoundDrawables && (drawables[2] == null);
        hasNoCompoundDrawables = hasNoCompoundDrawables && (drawables[3] == null);
        if (hasNoCompoundDrawables) {
            this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        } else {
            // Passing the existing drawables through the override again, now that the box, mode
            // and insets have been read, gives them the same scaling and insets as the custom
            // ones.
            this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Target box in pixels. AUTO, ORIGIN_WIDTH and ORIGIN_HEIGHT fix only one side to this box and
     * derive the other from the aspect ratio, so the result can be larger than the box.
     */
    private int boundWidth = 75;
    private int boundHeight = 75;

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // super installs the drawables with intrinsic-size bounds. scaleDrawable then overwrites
        // the bounds of those same Drawable objects, and setCompoundDrawables installs them with
        // the new bounds, so the intrinsic bounds do not survive.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        setCompoundDrawables(scaleDrawable(left, 0), scaleDrawable(top, 1), scaleDrawable(right, 2), scaleDrawable(bottom, 3));
    }

    /**
     * Position in scaleTypes; 1 selects AUTO.
     */
    private int scaleTypeIndex = 1;

    /**
     * 缩放图标大小
     * index：
     * 0：left
     * 1：top
     * 2: right
     * 3: bottom
     */
    private Drawable scaleDrawable(Drawable drawable, int index) {
        // A null side is passed back unchanged, so setCompoundDrawables leaves that side empty.
        if (drawable == null) {
            return drawable;
        }

        int resultWidth = 0;
        int resultHeight = 0;

        // Drawables without a natural size, such as a plain ColorDrawable, report -1 here. They
        // take the else branch, which uses the box size as it is.
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();

        if (intrinsicHeight > 0 && intrinsicWidth > 0 && ScaleDrawableType.NONE != scaleTypes[scaleTypeIndex]) {
            if (ScaleDrawableType.AUTO == scaleTypes[scaleTypeIndex]) {
                // AUTO example: a drawable 100 wide and 50 high with boundHeight 75 becomes 75
                // high and round(100*75/50) = 150 wide. A 50 by 100 drawable with boundWidth 75
                // becomes 75 wide and 150 high. Square drawables take the second branch.
                if (intrinsicHeight < intrinsicWidth) {
                    resultWidth = (int) Math.round(intrinsicWidth * 1.0 * boundHeight / (intrinsicHeight * 1.0));
                    resultHeight = boundHeight;
                }
                if (intrinsicHeight >= intrinsicWidth) {
                    resultHeight = (int) Math.round(intrinsicHeight * 1.0 * boundWidth / (intrinsicWidth * 1.0));
                    resultWidth = boundWidth;
                }
            } else if (scaleTypes[scaleTypeIndex] == ScaleDrawableType.ORIGIN_HEIGHT) {
                resultWidth = (int) Math.round(intrinsicWidth * 1.0 * boundHeight / (intrinsicHeight * 1.0));
                resultHeight = boundHeight;
            } else if (scaleTypes[scaleTypeIndex] == ScaleDrawableType.ORIGIN_WIDTH) {
                resultHeight = (int) Math.round(intrinsicHeight * 1.0 * boundWidth / (intrinsicWidth * 1.0));
                resultWidth = boundWidth;
            }

            int paddingLeft = 0;
            int paddingTop  = 0;

            // setBounds takes edge coordinates (left, top, right, bottom), so resultWidth and
            // resultHeight become the right and bottom edges. paddingLeft and paddingTop move only
            // the left and top edges. The left and top drawables subtract all four insets; the
            // right drawable adds its left and right insets and subtracts its top and bottom
            // insets; the bottom drawable adds all four. Example: a 75 by 75 left drawable with
            // left and right insets of 4 gets bounds (-4, 0, 71, 75).
            switch (index) {
                case 0:
                    // The cast truncates toward zero, so an inset of 2.7 px counts as 2.
                    paddingLeft = (int) (0 - firstLeftInset);
                    paddingTop = (int) (0 - firstTopInset);
                    resultWidth += (int) (0 - firstRightInset);
                    resultHeight += (int) (0 - firstBottomInset);
                    break;
                case 1:
                    paddingLeft = (int) (0 - secondLeftInset);
                    paddingTop = (int) (0 - secondTopInset);
                    resultWidth += (int) (0 - secondRightInset);
                    resultHeight += (int) (0 - secondBottomInset);
                    break;
                case 2:
                    paddingLeft = (int) (thirdLeftInset + 0);
                    paddingTop = (int) (0 - thirdTopInset);
                    resultWidth += (int) (thirdRightInset + 0);
                    resultHeight += (int) (0 - thirdBottomInset);
                    break;
                // Case 3 has no break and falls into default, which only breaks, so the outcome is
                // the same as with a break.
                case 3:
                    paddingLeft = (int) (fourthLeftInset + 0);
                    paddingTop = (int) (fourthTopInset + 0);
                    resultWidth += (int) (fourthRightInset + 0);
                    resultHeight += (int) (fourthBottomInset + 0);
                default:
                    break;
            }
            drawable.setBounds(paddingLeft, paddingTop, resultWidth, resultHeight);
        } else {
            // NONE mode and sizeless drawables both start from the box size unchanged, then get
            // the same per-side inset handling as the scaled branch.
            resultWidth = boundWidth;
            resultHeight = boundHeight;

            int paddingLeft = 0;
            int paddingTop = 0;

            switch (index) {
                case 0:
                    paddingLeft = (int) (0 - firstLeftInset);
                    paddingTop = (int) (0 - firstTopInset);
                    resultWidth += (int) (0 - firstRightInset);
                    resultHeight += (int) (0 - firstBottomInset);
                    break;
                case 1:
                    paddingLeft = (int) (0 - secondLeftInset);
                    paddingTop = (int) (0 - secondTopInset);
                    resultWidth += (int) (0 - secondRightInset);
                    resultHeight += (int) (0 - secondBottomInset);
                    break;
                case 2:
                    paddingLeft = (int) (thirdLeftInset + 0);
                    paddingTop = (int) (0 - thirdTopInset);
                    resultWidth += (int) (thirdRightInset + 0);
                    resultHeight += (int) (0 - thirdBottomInset);
                    break;
                case 3:
                    paddingLeft = (int) (fourthLeftInset + 0);
                    paddingTop = (int) (fourthTopInset + 0);
                    resultWidth += (int) (fourthRightInset + 0);
                    resultHeight += (int) (fourthBottomInset + 0);
                default:
                    break;
            }
            drawable.setBounds(paddingLeft, paddingTop, resultWidth, resultHeight);
        }
        return drawable;
    }

    /**
     * Scale modes. scaleDrawable compares entries by identity, and the value field is not read
     * anywhere in this class.
     */
    private enum ScaleDrawableType {
        NONE(0), AUTO(1), ORIGIN_WIDTH(2), ORIGIN_HEIGHT(3);

        final int value;

        ScaleDrawableType(int value) {
            this.value = value;
        }
    }

    /**
     * Maps the integer from the scale type attribute to a mode by array position.
     */
    private static final ScaleDrawableType[] scaleTypes = {ScaleDrawableType.NONE, ScaleDrawableType.AUTO, ScaleDrawableType.ORIGIN_WIDTH, ScaleDrawableType.ORIGIN_HEIGHT};

    /**
     * Per-side insets in pixels, zero unless set in XML. Each group of four is used by exactly one
     * case of scaleDrawable's switch.
     */
    private float firstLeftInset, firstTopInset, firstRightInset, firstBottomInset;
    private float secondLeftInset, secondTopInset, secondRightInset, secondBottomInset;
    private float thirdLeftInset, thirdTopInset, thirdRightInset, thirdBottomInset;
    private float fourthLeftInset, fourthTopInset, fourthRightInset, fourthBottomInset;
}
