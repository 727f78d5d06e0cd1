/*
 * Puts an animator behind an abstract Impl so that callers use one API whatever backs it. Every
 * setter, getter, start, cancel and isRunning call is passed straight to the Impl given at
 * construction. Listeners are adapted on the way in, because Impl's proxy callbacks take no
 * arguments. Each proxy closes over the caller's listener and passes this wrapper as the animation
 * argument. Creator is the factory interface for new instances, and AnimatorListenerAdapter
 * supplies empty callbacks so a listener overrides only the events it needs.
 */
package com.briravik.android.doctor.ui.widgets;

import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * Thin wrapper that forwards all animation calls to an {@link Impl}.
 */
class ValueAnimatorCompat {

    interface AnimatorUpdateListener {
        /**
         * <p>Notifies the occurrence of another frame of the animation.</p>
         *
         * @param animation The animation which was updated.
         */
        void onAnimationUpdate(ValueAnimatorCompat animation);
    }

    /**
     * The contract a backing animator must meet. Its callbacks carry no arguments, and the wrapper
     * supplies itself as the argument when relaying them.
     */
    abstract static class Impl {

        /**
         * Start, end and cancel events as the Impl reports them, before the wrapper attaches
         * itself to each call.
         */
        interface AnimatorListenerProxy {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

        /**
         * Per-frame callback from the Impl, which the wrapper turns into
         * AnimatorUpdateListener.onAnimationUpdate.
         */
        interface AnimatorUpdateListenerProxy {
            void onAnimationUpdate();
        }

        abstract void setIntValues(int from, int to);

        abstract int getIntValue();

        abstract void setFloatValues(float from, float to);

        abstract float getFloatValue();

        abstract void setDuration(long duration);

        abstract long getDuration();

        abstract void start();

        abstract boolean isRunning();

        abstract void setInterpolator(Interpolator interpolator);

        abstract void addListener(AnimatorListenerProxy listener);

        abstract void addUpdateListener(AnimatorUpdateListenerProxy animatorUpdateListener);

        abstract void cancel();
    }

    /**
     * Receives start, end and cancel events of a {@link ValueAnimatorCompat}.
     */
    interface AnimatorListener {
        public abstract void onAnimationStart(ValueAnimatorCompat animator);

        public abstract void onAnimationEnd(ValueAnimatorCompat animator);

        /**
         * <p>Notifies the cancellation of the animation.</p>
         *
         * @param animation The animation which was canceled.
         */
        void onAnimationCancel(ValueAnimatorCompat animation);
    }

    /**
     * Implements all three callbacks as no-ops. Subclass it and override only the events that
     * matter.
     */
    static class AnimatorListenerAdapter implements AnimatorListener {
        AnimatorListenerAdapter() {
        }

        @Override
        public void onAnimationStart(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationEnd(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationCancel(ValueAnimatorCompat animation) {
        }
    }

    /**
     * Interface for creator classes, which are responsible for creating {@link ValueAnimatorCompat}
     * instances.
     */
    interface Creator {
        /**
         * Create a new {@link ValueAnimatorCompat}.
         * @return A new {@link ValueAnimatorCompat} instance.
         */
        @NonNull
        ValueAnimatorCompat createAnimator();
    }

    /**
     * Fixed at construction and never replaced. All state lives in the Impl, so two wrappers over
     * one Impl share it.
     */
    private final Impl impl;

    /**
     * Package-private, so instances are made inside this package, for example through a Creator.
     */
    ValueAnimatorCompat(Impl impl) {
        this.impl = impl;
    }

    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    public int getIntValue() {
        return impl.getIntValue();
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public float getFloatValue() {
        return impl.getFloatValue();
    }

    public void setDuration(long duration) {
        impl.setDuration(duration);
    }

    public long getDuration() {
        return impl.getDuration();
    }

    public void start() {
        impl.start();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    /**
     * A non-null listener is wrapped in a proxy that calls it with this wrapper for each event. A
     * null listener is handed to the Impl unchanged, so what happens then depends on the Impl.
     */
    public void addListener(final AnimatorListener listener) {
        if (listener != null) {
            impl.addListener(new Impl.AnimatorListenerProxy() {
                @Override
                public void onAnimationStart() {
                    // ValueAnimatorCompat.this is the outer wrapper, not the anonymous proxy, so
                    // listeners receive the object the caller holds.
                    listener.onAnimationStart(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addListener(null);
        }

    }

    /**
     * Same adaptation as addListener, for per-frame updates. Here too, null is forwarded to the
     * Impl as is.
     */
    public void addUpdateListener(final AnimatorUpdateListener animatorUpdateListener) {
        if (animatorUpdateListener != null) {
            impl.addUpdateListener(new Impl.AnimatorUpdateListenerProxy() {
                @Override
                public void onAnimationUpdate() {
                    animatorUpdateListener.onAnimationUpdate(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addUpdateListener(null);
        }
    }

    /**
     * Forwards directly to the Impl; whether cancel reaches onAnimationCancel listeners is up to
     * the Impl.
     */
    public void cancel() {
        impl.cancel();
    }
}
