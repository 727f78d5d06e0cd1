// Stand-in for dmytrodanylyk's MorphingButton (not served): takes the size, colours and icon of the given Params, and calls their listener once the duration has passed.
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

public class MorphingButton extends AppCompatButton {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public MorphingButton(Context context) {
        super(context);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void morph(Params params) {
        // Size and background are set at once here, with square corners and no stroke or text
        // change. The real button animates these over the given duration and calls the listener
        // when that animation ends. This stub instead only posts the listener after the duration
        // has passed.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = params.width;
            layoutParams.height = params.height;
            setLayoutParams(layoutParams);
        }
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(params.colorPressed));
        background.addState(new int[]{}, new ColorDrawable(params.color));
        setBackground(background);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (params.icon != 0) {
            setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
        }
        if (params.listener != null) {
            postDelayed(params.listener::onAnimationEnd, params.duration);
        }
    }

    public static class Params {
        int icon;
        int width;
        int height;
        int color;
        int colorPressed;
        int duration;
        OnAnimationEndListener listener;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        /** Icon drawable resource. */
        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }

        /** Width in pixels. */
        public Params width(int width) {
            this.width = width;
            return this;
        }

        /** Height in pixels. */
        public Params height(int height) {
            this.height = height;
            return this;
        }

        /** Background colour. */
        public Params color(int color) {
            this.color = color;
            return this;
        }

        /** Background colour while pressed. */
        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        /** Duration in milliseconds. */
        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** Called when the morph has ended. */
        public Params animationListener(OnAnimationEndListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
