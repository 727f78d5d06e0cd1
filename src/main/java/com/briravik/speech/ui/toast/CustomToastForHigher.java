/*
 * Shows an inflated alert layout centred on screen as a Toast, and controls its own lifetime
 * through a shared main-looper handler rather than the system duration. show records a dismiss
 * time from mDuration in seconds, then either posts dismiss for that time or, with a duration of
 * zero, keeps posting super.show shortly before the system would hide it. cancel clears the flag,
 * hides the view, removes this toast's pending posts and fires the hidden listener; hide and
 * dismiss both go through cancel. Instances come only from the nested Builder, which gathers
 * content and listeners and takes its context from LogUtils.getContext.
 */
package com.briravik.speech.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.utils.LogUtils;

public class CustomToastForHigher extends Toast implements BaseCustomToast {

    /**
     * All instances share one main-looper handler, so each toast posts its timers with itself as
     * the token and cancel removes only those.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    // parameters for base Custom Toast
    private CustomToastViews mViews;
    /**
     * Seconds on screen: positive posts dismiss after that many seconds, 0 re-shows until
     * cancelled, and a negative value schedules nothing and leaves hiding to the system toast.
     */
    private int mDuration = 2;
    private OnToastHiddenListener mOnToastHiddenListener;
    private OnToastShownListener mOnToastShownListener;
    /**
     * Set by show and cleared by cancel; it keeps cancel from running its work twice and, together
     * with the view check in isShow(), guards show.
     */
    private boolean isShow = false;
    private long mDismissTime = -1L;

    /**
     * A null views argument falls back to a fresh CustomToastViews; the view is built from these
     * settings once here, so later setting changes do not reach the screen.
     */
    private CustomToastForHigher(Context context, CustomToastViews views) {
        super(context);
        mViews = new CustomToastViews();
        if (null != views) {
            mViews = views;
        }
        View view = initView(context);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }

    private CustomToastForHigher(Context context) {
        this(context, null);
    }

    private CustomToastForHigher() {
        this(LogUtils.getContext());
    }

    @Override
    public void show() {
        // Returns early while visible so repeated calls do not stack timers; a toast whose view
        // the system has already taken down can be shown again.
        if (isShow()) {
            return;
        }

        // The system duration is forced to long; the real lifetime comes from the posted dismiss
        // or the reshow loop. Example: mDuration 2 at uptime 10000 ms gives mDismissTime 12000.
        setDuration(Toast.LENGTH_LONG);
        mDismissTime = SystemClock.uptimeMillis() + mDuration * 1000;
        isShow = true;
        // Needed because cancel sets the view to GONE.
        getView().setVisibility(View.VISIBLE);
        super.show();
        if (null != mOnToastShownListener) {
            mOnToastShownListener.onShown(this);
        }
        // Posting with this as the token lets cancel remove only this toast's timers from the
        // shared handler.
        if (mDuration > 0)
            getHandler().postAtTime(this::dismiss, this, mDismissTime);
        else if (mDuration == 0)
            reshow();
    }

    // keeps the toast on screen by showing it again shortly before it expires
    private void reshow() {
        // Each run schedules the next: with the long duration set in show the delay is 2000 - 400
        // = 1600 ms, with short it would be 1000 - 400 = 600 ms; the loop ends once cancel clears
        // the flag and removes the pending post.
        if (isShow) {
            Handler handler = getHandler();
            handler.postAtTime(() -> {
                super.show();
                reshow();
            }, this, SystemClock.uptimeMillis() + (getDuration() == Toast.LENGTH_SHORT ? 1000 : 2000) - 400);
        }
    }

    public Handler getHandler() {
        return sHandler;
    }

    @Override
    public void cancel() {
        // Ignored when not flagged as shown, so the hidden listener fires at most once per show.
        if (!isShow)
            return;
        isShow = false;
        mDismissTime = SystemClock.uptimeMillis();
        // Takes the view off screen at once; show sets it back to VISIBLE.
        getView().setVisibility(View.GONE);
        super.cancel();
        // Removes both a pending dismiss and any pending reshow for this toast.
        getHandler().removeCallbacksAndMessages(this);
        if (null != mOnToastHiddenListener) {
            mOnToastHiddenListener.onHidden();
        }
    }

    @Override
    public void customShow() {
        show();
    }

    @Override
    public void hide() {
        cancel();
    }

    @Override
    public void dismiss() {
        hide();
    }

    // Inflate Custom Toast view
    private View initView(Context context) {
        // Inflates without a parent and binds the fields of mViews to it; loading wins over the
        // icon flag, and the image is set only for a non-zero resource id.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_alert_voice, null, false);
        ButterKnife.bind(mViews, view);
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
    public void setOnToastHideListener(OnToastHiddenListener listener) {
        mOnToastHiddenListener = listener;
    }

    @Override
    public void setOnToastShowListener(OnToastShownListener listener) {
        mOnToastShownListener = listener;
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
    public OnToastHiddenListener getOnToastHideListener() {
        return mOnToastHiddenListener;
    }

    @Override
    public OnToastShownListener getOnToastShowListener() {
        return mOnToastShownListener;
    }

    /**
     * Needs the view still attached and visible as well as the flag, so a toast the system has
     * removed reports false.
     */
    @Override
    public boolean isShow() {
        return isShow && getView().isShown();

    }

    @Override
    protected void finalize() throws Throwable {
        // Only clears the flag; no listener is called and nothing is removed from the handler.
        super.finalize();
        isShow = false;
    }

    // implement CustomToast.BaseBuilder using to create CustomToastForHigher
    public static class Builder implements CustomToast.BaseBuilder {

        /**
         * Passed to the built toast as is, so this builder and its toast share one settings
         * object.
         */
        private CustomToastViews mViews;
        private int mDuration;
        private OnToastHiddenListener mOnToastHiddenListener;
        private OnToastShownListener mOnToastShownListener;

        public Builder() {
            mViews = new CustomToastViews();
            // Two seconds by default, the same value as LENGTH_SHORT in BaseCustomToast.
            mDuration = 2;
        }

        public Builder setIsShowIcon(boolean isShowIcon) {
            mViews.isShowIcon = isShowIcon;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            mViews.imageResId = imageResId;
            return this;
        }

        public Builder setTips(String tips) {
            mViews.tips = tips;
            return this;
        }

        public Builder setIsLoading(boolean isLoading) {
            mViews.isLoading = isLoading;
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public CustomToast.BaseBuilder setOnToastHideListener(OnToastHiddenListener listener) {
            mOnToastHiddenListener = listener;
            return this;
        }

        public CustomToast.BaseBuilder setOnToastShowListener(OnToastShownListener listener) {
            mOnToastShownListener = listener;
            return this;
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
        public CustomToastForHigher makeToast() {
            // Built toasts use the context from LogUtils rather than one from the caller.
            Context context = LogUtils.getContext();
            CustomToastForHigher ctfs = new CustomToastForHigher(context, mViews);
            ctfs.setOnToastShowListener(mOnToastShownListener);
            ctfs.setOnToastHideListener(mOnToastHiddenListener);
            // A new toast's mDuration starts at 2, so this branch always runs and copies the
            // builder's duration, even 0 or a negative value.
            if (ctfs.mDuration > 0) {
                ctfs.mDuration = mDuration;
                ctfs.setDuration(Toast.LENGTH_LONG);
            }
            return ctfs;
        }

        @Override
        public CustomToastForHigher showToast() {
            // Builds and shows at once; customShow only calls show.
            CustomToastForHigher toast = makeToast();
            toast.customShow();
            return toast;
        }
    }
}
