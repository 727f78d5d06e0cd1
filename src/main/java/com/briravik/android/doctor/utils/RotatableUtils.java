package com.briravik.android.doctor.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flips a container like a card: the front view shows while the container faces forward, the back
 * view (already turned by 180 degrees) once it is turned past 90 degrees.
 */
public class RotatableUtils {
    public static final int AXIS_X = 1;
    public static final int AXIS_Y = 2;

    private final ViewGroup root;
    private final View front;
    private final View back;
    private final int axis;
    private boolean autoRotate;
    private boolean reverse;

    private RotatableUtils(Builder builder) {
        root = builder.root;
        // Both faces are looked up inside root. An unset or unknown id gives null, and showFace
        // leaves that face alone.
        front = root.findViewById(builder.frontId);
        back = root.findViewById(builder.backId);
        axis = builder.axis;
        // The camera moves away in proportion to density and scale (8000 × 1 × 3 = 24000 at
        // density 3), so the turning container is not stretched toward the viewer.
        root.setCameraDistance(8000 * builder.scale * root.getResources().getDisplayMetrics().density);
    }

    /** When set, the flip goes back and forth without end. */
    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** When set, the flip turns the other way (the target angle is negated). */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /** Turns the container about the axis (1 X, 2 Y) to the angle in degrees, over the duration in ms. */
    public void rotate(int axis, float degree, int duration) {
        // Any axis other than AXIS_X turns about Y.
        String property = axis == AXIS_X ? "rotationX" : "rotationY";
        // Animates from the current rotation to the target, so a second call with the same angle
        // has nothing to turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(root, property, reverse ? -degree : degree);
        animator.setDuration(duration);
        if (autoRotate) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // REVERSE plays back to the start angle before each repeat, so the card flips to and
            // fro.
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addUpdateListener(a -> showFace((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void rotateTo(int axis, float degree, int duration) {
        rotate(axis, degree, duration);
    }

    public void rotate(float degree, int duration) {
        rotate(axis, degree, duration);
    }

    private void showFace(float rotation) {
        // abs and mod fold any angle into 0..360: -200 gives 200, so the back shows. Exactly 90 or
        // 270 counts as facing back.
        float turned = Math.abs(rotation) % 360;
        boolean frontFacing = turned < 90 || turned > 270;
        if (front != null) {
            front.setVisibility(frontFacing ? View.VISIBLE : View.INVISIBLE);
        }
        if (back != null) {
            back.setVisibility(frontFacing ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static class Builder {
        private final ViewGroup root;
        private int frontId;
        private int backId;
        /**
         * Defaults are the Y axis, ids 0 (so no view is found) and scale 1.
         */
        private int axis = AXIS_Y;
        private float scale = 1f;

        public Builder(ViewGroup root) {
            this.root = root;
        }

        public Builder setViewIds(int frontId, int backId) {
            this.frontId = frontId;
            this.backId = backId;
            return this;
        }

        public Builder setAxis(int axis) {
            this.axis = axis;
            return this;
        }

        public Builder setRotateAxis(int axis) {
            return setAxis(axis);
        }

        /** Scales the camera distance (1 is the default depth). */
        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public RotatableUtils build() {
            return new RotatableUtils(this);
        }
    }
}
