/*
 * Shows a custom layout through a system Toast and controls its lifetime with a shared main-looper
 * Handler. show makes the view visible and then acts on durationSeconds: a positive value posts a
 * single hide after that many seconds, 0 starts a reshow loop that keeps re-issuing the Toast
 * until cancel, and a negative value schedules nothing. cancel hides the view, cancels the Toast
 * and removes every pending callback posted with this toast as token, then notifies the hidden
 * listener. Builder collects the view settings into a CustomToastViews along with the listeners,
 * and buildToast creates the toast with the application context.
 */
package com.briravik.android.doctor.utils.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.toast.CustomToast.BaseBuilder;

/**
 * 基于 {@link Toast} 的自定义对话框, 使用 {@link Handler} 定时隐藏或重复显示.
 */
public class CustomToastForHigher extends Toast implements BaseCustomToast {
    /**
     * Shared across instances; each toast posts with itself as token, so cancel clears only its own
     * callbacks.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds for the one-shot hide. 0 selects the reshow loop, and a negative value schedules
     * nothing.
     */
    private int durationSeconds = 2;
    /**
     * Set by show and cleared by cancel; the reshow loop and cancel both check it.
     */
    private boolean visible = false;
    /**
     * Uptime in milliseconds when the auto hide is due, or the time of the last cancel.
     */
    private long scheduledTime = -1;
    private CustomToastViews views = new CustomToastViews();
    private OnToastHiddenListener hiddenListener;
    private OnToastShownListener shownListener;

    /**
     * @param context 用于加载视图的上下文
     * @param views   视图参数, 为null时使用默认值
     */
    private CustomToastForHigher(Context context, CustomToastViews views) {
        super(context);
        if (views != null) this.views = views;
        // The view is inflated and bound before the Toast is shown, using the settings in views.
        setView(inflateView(context));
        this.setGravity(Gravity.CENTER, 0, 0);
    }

    private CustomToastForHigher(Context context) {
        this(context, null);
    }

    private CustomToastForHigher() {
        this(DoctorApplication.getInstance());
    }

    /**
     * 显示Toast
     */
    @Override
    public void show() {
        // A second show while visible is ignored, so no duplicate hide or reshow callbacks are
        // posted.
        if (isShowing()) {
            return;
        }
        setDuration(LENGTH_LONG);
        // With durationSeconds 3, the hide is due 3000 ms after the current uptime.
        scheduledTime = getScheduledTime(durationSeconds * 1000);
        visible = true;
        getView().setVisibility(View.VISIBLE);
        super.show();

        if (shownListener != null) {
            shownListener.onShown(this);
        }

        if (durationSeconds > 0) {
            // Only positive durations reach this branch; autoHide calls dismiss, which runs
            // cancel.
            getHandler().postAtTime(this::autoHide, this, scheduledTime);
        } else if (durationSeconds == 0) {
            scheduleHide();
        }
    }

    private long getScheduledTime(long deltaMillis) {
        // Uses uptime rather than wall-clock time because Handler.postAtTime measures against
        // SystemClock.uptimeMillis.
        return SystemClock.uptimeMillis() + deltaMillis;
    }

    private void scheduleHide() {
        if (visible) {
            // Re-issues the Toast before the assumed interval ends: 2000 - 400 = 1600 ms for
            // LENGTH_LONG and 1000 - 400 = 600 ms for LENGTH_SHORT. The loop stops once visible is
            // false.
            getHandler().postAtTime(this::reshow, this, getScheduledTime(((getDuration() == LENGTH_SHORT) ? 1000 : 2000) - 400));
        }
    }

    private void reshow() {
        // Calls the system show directly, bypassing the isShowing guard of the override, then
        // posts the next round.
        super.show();
        scheduleHide();
    }

    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * 取消Toast
     */
    @Override
    public void cancel() {

        // 如果已经隐藏，忽略它
        if (!visible) {
            return;
        }
        visible = false;
        // Records when the toast was hidden.
        scheduledTime = SystemClock.uptimeMillis();
        getView().setVisibility(View.GONE);

        //调用Toast的cancel()方法
        super.cancel();

        // This toast as token removes only its own pending callbacks on the shared handler, stopping both
        // auto hide and the reshow loop.
        getHandler().removeCallbacksAndMessages(this);

        //通知隐藏回调
        if (hiddenListener != null) {
            hiddenListener.onHidden();
        }
    }

    @Override
    public void display() {
        show();
    }

    @Override
    public void dismiss() {
        cancel();
    }

    public void autoHide() {
        dismiss();
    }

    /**
     * 加载并初始化视图
     *
     * @param context 关于视图的加载
     * @return 返回一个已经加载的View
     */
    private View inflateView(Context context) {
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_alert, null, false);
        // ButterKnife fills sdv, tv and sblv from the inflated layout; a missing id makes the
        // binding throw.
        ButterKnife.bind(views, v);

        // Loading wins over the icon: with loading enabled, only the loading view shows. Otherwise
        // the icon shows when enabled, with the image URI applied only when non-empty, and both
        // stay hidden when the icon is disabled.
        if (views.loadingEnabled) {
            views.sdv.setVisibility(View.GONE);
            views.sblv.setVisibility(View.VISIBLE);
        } else {
            if (!views.iconEnabled) {
                views.sdv.setVisibility(View.GONE);
                views.sblv.setVisibility(View.GONE);
            } else {
                views.sdv.setVisibility(View.VISIBLE);
                views.sblv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(views.imageUri)) {
                    views.sdv.setImageURI(views.imageUri);
                }
            }
        }

        views.tv.setText(views.message);
        return v;
    }

    /**
     * getters
     */
    @Override
    public boolean isIconEnabled() {
        return views.iconEnabled;
    }

    @Override
    public String getMessage() {
        return views.message;
    }

    @Override
    public boolean isLoadingEnabled() {
        return views.loadingEnabled;
    }

    @Override
    public OnToastHiddenListener getOnHiddenListener() {
        return hiddenListener;
    }

    @Override
    public void setOnHiddenListener(OnToastHiddenListener listener) {
        this.hiddenListener = listener;
    }

    @Override
    public OnToastShownListener getOnShownListener() {
        return shownListener;
    }

    @Override
    public void setOnShownListener(OnToastShownListener listener) {
        this.shownListener = listener;
    }

    @Override
    public boolean isShowing() {
        // Needs both the flag and an attached, visible view, so a toast whose view the system
        // already removed counts as hidden.
        return visible && getView().isShown();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        visible = false;
    }

    //创建一个自定义的Builder类
    public static class Builder implements CustomToast.BaseBuilder {
        // 存放要变换的参数
        private CustomToastViews views = new CustomToastViews();
        /**
         * Defaults to 2 seconds when setDuration is never called.
         */
        private int duration = 2;
        private OnToastHiddenListener hiddenListener;
        private OnToastShownListener shownListener;

        @Override
        public BaseBuilder setIconEnabled(boolean enabled) {
            return setIconEnabled2(enabled);
        }

        /**
         * The numbered variants return the concrete Builder so chained calls keep its type, and
         * the interface setters delegate to them.
         */
        public Builder setIconEnabled2(boolean enabled) {
            views.iconEnabled = enabled;
            return this;
        }

        @Override
        public boolean isIconEnabled() {
            return views.iconEnabled;
        }

        @Override
        public String getImageUri() {
            return views.imageUri;
        }

        @Override
        public BaseBuilder setImageUri(String imageUri) {
            return setImageUri2(imageUri);
        }

        public Builder setImageUri2(String imageUri) {
            views.imageUri = imageUri;
            return this;
        }

        @Override
        public String getMessage() {
            return views.message;
        }

        @Override
        public BaseBuilder setMessage(String text) {
            return setMessage2(text);
        }

        public Builder setMessage2(String text) {
            views.message = text;
            return this;
        }

        @Override
        public boolean isLoadingEnabled() {
            return views.loadingEnabled;
        }

        @Override
        public BaseBuilder setLoadingEnabled(boolean enabled) {
            return setLoadingEnabled2(enabled);
        }

        public Builder setLoadingEnabled2(boolean enabled) {
            views.loadingEnabled = enabled;
            return this;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public BaseBuilder setDuration(int duration) {
            return setDuration2(duration);
        }

        public Builder setDuration2(int duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public OnToastHiddenListener getOnHiddenListener() {
            return hiddenListener;
        }

        @Override
        public BaseBuilder setOnHiddenListener(OnToastHiddenListener hiddenListener) {
            this.hiddenListener = hiddenListener;
            return this;
        }

        @Override
        public OnToastShownListener getOnShownListener() {
            return shownListener;
        }

        @Override
        public BaseBuilder setOnShownListener(OnToastShownListener shownListener) {
            this.shownListener = shownListener;
            return this;
        }

        @Override
        public BaseCustomToast build() throws Exception {
            return buildToast();
        }

        public CustomToastForHigher buildToast() {
            CustomToastForHigher t = new CustomToastForHigher(DoctorApplication.getInstance(), views);
            t.setOnShownListener(shownListener);
            t.setOnHiddenListener(hiddenListener);
            // The constructor leaves durationSeconds at 2, so this test holds for every new toast.
            // The builder's duration is therefore always copied, including 0 or negative values.
            if (t.durationSeconds > 0) {
                t.durationSeconds = duration;
                t.setDuration(Toast.LENGTH_LONG);
            }
            return t;
        }
    }
}
