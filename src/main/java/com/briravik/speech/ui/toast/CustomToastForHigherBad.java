/*
 * Shows the same inflated layout, content and builder as CustomToastForHigher, but keeps the toast
 * up with a per-instance handler. show sets a dismiss time from mDuration in seconds and starts a
 * one-second tick; each tick calls show again, which only re-shows while the flag is set, until
 * the dismiss time has passed and the tick dismisses the toast. cancel clears the flag and pending
 * ticks, then posts the system cancel and the hidden callback, after which the handler is dropped.
 * A show after that neither ticks nor calls the shown listener. The handler holds the toast
 * weakly, and finalize runs dismiss.
 */
package com.briravik.speech.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.utils.LogUtils;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class CustomToastForHigherBad extends Toast implements BaseCustomToast {

    // parameters for base Custom Toast
    private CustomToastViews mViews;
    /**
     * Seconds until the tick dismisses the toast, copied in by the builder.
     */
    private int mDuration = 2;
    private OnToastHiddenListener mOnToastHiddenListener;
    private OnToastShownListener mOnToastShownListener;

    /**
     * Set from the first show until cancel; isShow() returns only this flag, without the view
     * check CustomToastForHigher adds.
     */
    private boolean isShow = false;
    /**
     * Stays -1 until show sets it; while it is -1 the tick re-shows every second with no end of
     * its own.
     */
    private long mDismissTime = -1L;
    /**
     * Set to null by cancel's posted work and by the tick that dismisses; after that show starts
     * no tick and cancel posts nothing.
     */
    private ToastForHigherHandler mHandler = new ToastForHigherHandler(this);

    private CustomToastForHigherBad(Context context, CustomToastViews views) {
        super(context);
        mViews = new CustomToastViews();
        if (null != views) {
            mViews = views;
        }
        View view = initView(context);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }

    private CustomToastForHigherBad(Context context) {
        this(context, null);
    }

    private CustomToastForHigherBad() {
        this(LogUtils.getContext());
    }


    @Override
    public void show() {
        // While the flag is set, the toast is shown again so the system keeps it on screen until
        // the dismiss time.
        if (isShow) {
            super.show();
            return;
        }

        // No system duration is set; each tick calls super.show again to keep the toast up.
        mDismissTime = SystemClock.uptimeMillis() + mDuration * 1000;
        isShow = true;
        super.show();
        if (null != mHandler) {
            // Starts the one-second tick; handleMessage calls show again, and the isShow guard
            // makes that call only show the toast again.
            mHandler.sendEmptyMessage(1);
            // Called only when a handler exists, so a show after the handler was dropped is
            // silent.
            if (null != mOnToastShownListener) {
                mOnToastShownListener.onShown(this);
            }
        }
    }

    @Override
    public void cancel() {
        // A second cancel returns here, so the hidden listener fires once per show.
        if (!isShow) {
            return;
        }
        isShow = false;
        mDismissTime = SystemClock.uptimeMillis();

        if (null != mHandler) {
            // The null token removes every message and callback, stopping the tick before the
            // system cancel is queued.
            mHandler.removeCallbacksAndMessages(null);
            // The system cancel, hidden callback and dropping of the handler run later on the main
            // looper; isShow() is already false in the meantime.
            mHandler.post(() -> {
                super.cancel();
                if (null != mOnToastHiddenListener) {
                    mOnToastHiddenListener.onHidden();
                }
                mHandler = null;
            });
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
        // Same selection as CustomToastForHigher: loading wins over the icon flag, and an image is
        // set only for a non-zero resource id.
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
                mViews.sdv.setImageResource(getImageResId());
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

    @Override
    public boolean isShow() {
        return isShow;
    }

    // implement CustomToast.BaseBuilder using to create CustomToastForHigherBad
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
        public CustomToastForHigherBad makeToast() {
            Context context = LogUtils.getContext();
            CustomToastForHigherBad ctfs = new CustomToastForHigherBad(context, mViews);
            ctfs.setOnToastShowListener(mOnToastShownListener);
            ctfs.setOnToastHideListener(mOnToastHiddenListener);
            // ctfs.mDuration starts at 2, so the builder's duration is always copied; unlike
            // CustomToastForHigher.Builder, no system duration is set.
            if (ctfs.mDuration > 0) {
                ctfs.mDuration = mDuration;
            }
            return ctfs;
        }

        @Override
        public CustomToastForHigherBad showToast() {
            // Builds and starts the tick at once; customShow only calls show.
            CustomToastForHigherBad toast = makeToast();
            toast.customShow();
            return toast;
        }
    }

    // re-shows the toast every second until its dismiss time has passed
    private static class ToastForHigherHandler extends Handler {

        /**
         * Weak, so pending ticks do not keep the toast reachable; once it is cleared, the next
         * tick removes all messages and stops.
         */
        private WeakReference<CustomToastForHigherBad> mInstance;

        public ToastForHigherHandler(CustomToastForHigherBad toast) {
            super(Looper.getMainLooper());
            mInstance = new WeakReference<>(toast);
        }

        @Override
        public void handleMessage(final Message msg) {
            final CustomToastForHigherBad toast = mInstance.get();
            if (null == toast) {
                removeCallbacksAndMessages(null);
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Example: mDuration 2 shown at uptime 5000 gives mDismissTime 7000; ticks at about
            // 5000, 6000 and 7000 re-show, and the tick near 8000 is the first with 7000 < now and
            // dismisses.
            if (toast.mDismissTime != -1L) {
                if (toast.mDismissTime < now) {
                    removeCallbacksAndMessages(null);
                    // dismiss leads to cancel, which removes messages again and posts the system
                    // cancel and hidden callback; nulling mHandler and clearing the reference turn
                    // later ticks into a stop.
                    toast.dismiss();
                    toast.mHandler = null;
                    mInstance.clear();
                } else {
                    toast.show();
                    sendEmptyMessageAtTime(1, now + 1000L);
                }
            } else {
                // With no dismiss time set, every tick re-shows and queues the next one.
                toast.show();
                sendEmptyMessageAtTime(1, now + 1000L);
            }

        }
    }

    @Override
    protected void finalize() throws Throwable {
        // dismiss goes through cancel, which does nothing unless the toast is still flagged as
        // shown.
        dismiss();
        super.finalize();
    }
}
