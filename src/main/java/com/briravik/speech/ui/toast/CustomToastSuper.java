/*
 * Shows the alert layout through an EToast2 window and times the hiding itself. The constructor
 * inflates and binds the view from a CustomToastViews holder, passes it to EToast2 and centres it.
 * show displays it, fires the shown listener and posts hideRunnable on this instance's Handler;
 * hide, or that runnable, fires the hidden listener and cancels the EToast2. The isShow flag makes
 * repeated show or hide calls do nothing. Layout setters and getters forward to the EToast2, and
 * Builder collects the settings and uses the current activity as context.
 */
package com.briravik.speech.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.engineers.CustomActivityManager;
import com.briravik.speech.utils.LogUtils;

/**
 * 基于 {@link EToast2} 的 Toast 类。
 */
public class CustomToastSuper implements BaseCustomToast {
    /**
     * Durations are in seconds, and show posts the hide after duration x 1000 ms. SHORT hides
     * after 2000 ms, LONG after 4000 ms, and ALWAYS (0) never posts a hide.
     */
    public static final int LENGTH_ALWAYS = 0;
    public static final int LENGTH_SHORT = 2;
    public static final int LENGTH_LONG = 4;

    private static final String TAG = "ExToast";

    private Context mContext;
    private int mDuration = LENGTH_SHORT;
    private int animations = -1;
    private boolean isShow = false;

    /**
     * Must be non-null before initView runs; the Builder always passes its own holder.
     */
    private CustomToastViews mViews;
    /**
     * Fixed at construction. setView changes the EToast2's view but not this field, so getView
     * keeps returning the original view.
     */
    public final View mView;
    private WindowManager mWM;
    public OnToastShownListener mOnToastShowListener;
    public OnToastHiddenListener mOnToastHideListener;
    private final EToast2 toast;

    /**
     * Private, so instances come only from Builder.makeToast.
     */
    private CustomToastSuper(Context context, CustomToastViews views) {
        mContext = context;
        if (views != null) {
            mViews = views;
        }

        mView = initView(context);
        // EToast2 handles the window, and this class handles its own timing, so EToast2's
        // LENGTH_ALWAYS keeps EToast2 from hiding the view itself.
        toast = EToast2.showView(context, mView, EToast2.LENGTH_ALWAYS);
        // Must come after toast is assigned, since setGravity forwards to it.
        setGravity(Gravity.CENTER, 0, 0);
    }

    private View initView(Context context) {
        // A null context falls back to LogUtils.getContext() for inflating only; the constructor
        // still passes the original value to EToast2.
        Context ctx = context == null ? LogUtils.getContext() : context;
        View view = LayoutInflater.from(ctx).inflate(R.layout.fragment_dialog_alert_voice, null, false);
        ButterKnife.bind(mViews, view);

        // Same three-way choice as in CustomToastForLower: loading beats icon. With this holder's
        // defaults (loading true, icon false), only the loading view shows.
        if (mViews.isLoading) {
            mViews.sdv.setVisibility(View.GONE);
            mViews.sblv.setVisibility(View.VISIBLE);
        } else if (!mViews.isShowIcon) {
            mViews.sdv.setVisibility(View.GONE);
            mViews.sblv.setVisibility(View.GONE);
        } else {
            mViews.sdv.setVisibility(View.VISIBLE);
            mViews.sblv.setVisibility(View.GONE);

            if (mViews.imageResId != 0) {
                mViews.sdv.setImageResource(mViews.imageResId);
            }
        }
        mViews.tv.setText(mViews.tips);
        return view;
    }

    @Override
    public void show() {
        // The listener fires after toast.show() has run and isShow is set. With mDuration 4 the
        // hide is posted for 4000 ms later; a duration of 0 leaves the toast up until hide, cancel
        // or dismiss.
        if (isShow) {
            return;
        }

        toast.show();
        isShow = true;

        if (mOnToastShowListener != null) {
            mOnToastShowListener.onShown(this);
        }

        if (mDuration > 0) {
            handler.postDelayed(hideRunnable, mDuration * 1000);
        }
    }

    @Override
    public void cancel() {
        hide();
    }

    @Override
    public void customShow() {
        show();
    }

    @Override
    public void hide() {
        // The hidden listener runs before the window is cancelled, while isShow is still true,
        // which is the reverse of the order in CustomToastForLower.
        if (!isShow) {
            return;
        }

        if (mOnToastHideListener != null) {
            mOnToastHideListener.onHidden();
        }
        if (toast != null) {
            toast.cancel();
        }
        isShow = false;
    }

    @Override
    public void dismiss() {
        hide();
    }

    /**
     * Bound to the Looper of the thread that builds the toast, which is also where hideRunnable
     * runs.
     */
    private Handler handler = new Handler();
    /**
     * Calls hide once the duration has passed; if the toast was already hidden, isShow is false
     * and the call does nothing.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    public void setOnToastHideListener(OnToastHiddenListener listener) {
        mOnToastHideListener = listener;
    }

    @Override
    public void setOnToastShowListener(OnToastShownListener listener) {
        mOnToastShowListener = listener;
    }

    @Override
    public boolean getIsShowIcon() {
        return mViews.isShowIcon;
    }

    @Override
    public int getImageResId() {
        return mViews.imageResId;
    }

    @Override
    public String getTips() {
        return mViews.tips;
    }

    @Override
    public boolean getIsLoading() {
        return mViews.isLoading;
    }

    /**
     * Set the view to show.
     *
     * @see #getView
     */
    public void setView(View view) {
        toast.setView(view);
    }

    /**
     * Return the view.
     *
     * @see #setView
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * Set how long to show the view for, in seconds.
     *
     * @see #LENGTH_SHORT
     * @see #LENGTH_LONG
     */
    public void setDuration(int duration) {
        // show reads this value when it posts the hide, so a change applies from the next show on.
        mDuration = duration;
    }

    /**
     * Return the duration.
     *
     * @see #setDuration
     */
    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public OnToastHiddenListener getOnToastHideListener() {
        return mOnToastHideListener;
    }

    @Override
    public OnToastShownListener getOnToastShowListener() {
        return mOnToastShowListener;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    /**
     * Set the margins of the view.
     *
     * @param horizontalMargin The horizontal margin
     * @param verticalMargin   The vertical margin
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
    }

    /**
     * Return the horizontal margin.
     */
    public float getHorizontalMargin() {
        return toast.getHorizontalMargin();
    }

    /**
     * Return the vertical margin.
     */
    public float getVerticalMargin() {
        return toast.getVerticalMargin();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public int getGravity() {
        return toast.getGravity();
    }

    public int getXOffset() {
        return toast.getXOffset();
    }

    public int getYOffset() {
        return toast.getYOffset();
    }

    public int getAnimations() {
        return animations;
    }

    public void setAnimations(int animations) {
        this.animations = animations;
    }

    /**
     * Collects settings in a fresh CustomToastViews, so a default builder shows the loading view
     * and no icon.
     */
    public static class Builder implements CustomToast.BaseBuilder {
        private CustomToastViews mViews = new CustomToastViews();
        private OnToastShownListener mOnToastShownListener;
        private OnToastHiddenListener mOnToastHiddenListener;
        private int mDuration = LENGTH_SHORT;

        @Override
        public Builder setIsShowIcon(boolean isShowIcon) {
            mViews.isShowIcon = isShowIcon;
            return Builder.this;
        }

        @Override
        public Builder setImageResId(int resId) {
            mViews.imageResId = resId;
            return Builder.this;
        }

        @Override
        public Builder setTips(String tips) {
            mViews.tips = tips;
            return Builder.this;
        }

        @Override
        public Builder setIsLoading(boolean isLoad) {
            mViews.isLoading = isLoad;
            return Builder.this;
        }

        @Override
        public Builder setDuration(int duration) {
            mDuration = duration;
            return Builder.this;
        }

        /**
         * Returns the interface type, so calls chained after this one see only BaseBuilder
         * methods.
         */
        @Override
        public CustomToast.BaseBuilder setOnToastHideListener(OnToastHiddenListener listener) {
            mOnToastHiddenListener = listener;
            return Builder.this;
        }

        @Override
        public CustomToast.BaseBuilder setOnToastShowListener(OnToastShownListener listener) {
            mOnToastShownListener = listener;
            return Builder.this;
        }

        @Override
        public boolean getIsShowIcon() {
            return mViews.isShowIcon;
        }

        @Override
        public int getImageResId() {
            return mViews.imageResId;
        }

        @Override
        public String getTips() {
            return mViews.tips;
        }

        @Override
        public boolean getIsLoading() {
            return mViews.isLoading;
        }

        @Override
        public int getDuration() {
            return mDuration;
        }

        @Override
        public OnToastHiddenListener getOnToastHideListener() {
            return mOnToastHiddenListener;
        }

        @Override
        public OnToastShownListener getOnToastShowListener() {
            return mOnToastShownListener;
        }

        @Override
        public CustomToastSuper makeToast() {
            // The context comes from CustomActivityManager; initView substitutes
            // LogUtils.getContext() if it is null.
            CustomToastSuper toast = new CustomToastSuper(CustomActivityManager.getInstance().getActivity(),
                    mViews);
            toast.setOnToastShowListener(mOnToastShownListener);
            toast.setOnToastHideListener(mOnToastHiddenListener);

            // A new toast starts at LENGTH_SHORT (2), so this test passes and the builder's value,
            // 0 included, is copied into the toast.
            if (toast.mDuration > 0) {
                toast.mDuration = mDuration;
                toast.setDuration(mDuration);
            }
            return toast;
        }

        @Override
        public CustomToastSuper showToast() {
            // customShow just calls show, so the returned toast is already visible, with its hide
            // posted when the duration is above 0.
            CustomToastSuper toast = makeToast();
            toast.customShow();
            return toast;
        }
    }
}
