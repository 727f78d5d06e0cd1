/*
 * Wraps one BaseCustomToast behind a builder and keeps show, cancel and dismiss from throwing:
 * errors are logged, and then either reported or answered by building a replacement toast. Builder
 * forwards each setting to an inner CustomToastForHigher builder and also records the listeners on
 * the wrapper, so the wrapper can still call onHidden when no inner toast exists. The fallbackUsed
 * flag, set by the builder according to the SDK level, decides whether a failed display is retried
 * once with a fresh toast or only reported.
 */
package com.briravik.android.doctor.utils.toast;

import android.os.Build;
import android.view.View;

import com.tencent.bugly.crashreport.CrashReport;
import com.briravik.android.doctor.common.LogUtils;

/**
 * 使用CustomToast类进行对话框显示. 实例化流程：
 * {@link Builder#Builder()} ...{@link Builder#build()}
 * @see CustomToastForHigher
 * @see CustomToastForLower
 */
public class CustomToast {
    /**
     * Inner toast. It is null when build failed without a fallback, or after cancel or dismiss
     * cleared it.
     */
    private BaseCustomToast toast;
    private OnToastHiddenListener hiddenListener;
    private OnToastShownListener shownListener;
    /**
     * Once true, a later display failure is only reported instead of triggering another rebuild.
     */
    private boolean fallbackUsed;

    private CustomToast() {

    }

    /**
     * @see CustomToast#cancel()
     */
    public boolean isShowing() {
        if (toast != null) {
            View v = toast.getView();
            // Counts as showing only if the inner toast says so and its view is attached, visible
            // on screen and fully opaque, so a view at alpha 0.5 counts as hidden.
            return toast.isShowing() && v != null && v.isShown() && v.getAlpha() == 1.0f;
        }
        return false;
    }

    public void show() {
        showWithFallback();
    }

    /**
     * 用于关闭对话框.
     */
    public void cancel() {
        try {
            if (toast != null) {
                toast.cancel();
                // Dropping the reference makes a later show go straight to the hidden listener
                // instead of redisplaying.
                toast = null;
            } else if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * 尝试进行显示. 如果失败，会重新构建一个CustomToastForHigher进行显示. 如果已经使用过备用方案则上报错误日志.
     */
    public void showWithFallback() {
        try {
            if (toast != null) {
                toast.display();
            } else if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(e);

            // Recovery copies the icon flag, duration, message, loading flag and both listeners
            // from the failing toast into a new toast. It shows that toast and marks the fallback
            // as spent, so a second failure is only reported.
            if (!fallbackUsed) {
                Builder b = new Builder();
                b.setIconEnabled(toast.isIconEnabled())
                        .setDuration(toast.getDuration())
                        .setMessage(toast.getMessage())
                        .setLoadingEnabled(toast.isLoadingEnabled())
                        .setOnHiddenListener(toast.getOnHiddenListener())
                        .setOnShownListener(toast.getOnShownListener());
                toast = b.buildFallback();
                toast.show();
                fallbackUsed = true;
            } else {
                CrashReport.postCatchedException(e);
            }
        }
    }


    /**
     * @see CustomToast#cancel()
     */
    public void dismiss() {
        try {
            if (toast != null) {
                toast.dismiss();
                toast = null;
            } else if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * @see CustomToast#cancel()
     */
    public void close() {
        dismiss();
    }

    public void setOnHiddenListener(OnToastHiddenListener hiddenListener) {
        if (toast != null) {
            toast.setOnHiddenListener(hiddenListener);
        }
        // Stored on the wrapper too, so cancel, dismiss and show can notify it even when no inner
        // toast was built.
        this.hiddenListener = hiddenListener;
    }

    public void setOnShownListener(OnToastShownListener shownListener) {
        if (toast != null) {
            toast.setOnShownListener(shownListener);
        }
        this.shownListener = shownListener;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * See {@link CustomToast}
     */
    public static class Builder {
        private BaseBuilder builder;
        private CustomToast toast;
        private boolean fallbackAllowed;

        public Builder() {
            toast = new CustomToast();

            // Both branches pick the CustomToastForHigher builder, and only the flags differ.
            // Below SDK 15 both flags start false, so a failed build or display is answered with a
            // fallback toast. From SDK 15 both start true, so such failures are only reported.
            if (Build.VERSION.SDK_INT < 15) {
                builder = new CustomToastForHigher.Builder();
                toast.fallbackUsed = false;
                fallbackAllowed = false;
            } else {
                builder = new CustomToastForHigher.Builder();
                toast.fallbackUsed = true;
                fallbackAllowed = true;
            }
        }

        public Builder setIconEnabled(boolean enable) {
            builder.setIconEnabled(enable);
            return this;
        }

        public Builder setImageUri(String imageUri) {
            builder.setImageUri(imageUri);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setLoadingEnabled(boolean enable) {
            builder.setLoadingEnabled(enable);
            return this;
        }

        /**
         * 设置显示时间.
         *
         * @param duration seconds. If positive value, dialog displays for <duration> seconds.
         *                 If 0, dialog is shown again and again until it is cancelled.
         *                 If negative value, no automatic hiding is scheduled.
         */
        public Builder setDuration(int duration) {
            builder.setDuration(duration);
            return this;
        }

        public Builder setOnHiddenListener(OnToastHiddenListener hiddenListener) {
            builder.setOnHiddenListener(hiddenListener);
            // The wrapper keeps the listener as well as the inner builder, so the listener is
            // still available if build fails.
            toast.setOnHiddenListener(hiddenListener);
            return this;
        }

        public Builder setOnShownListener(OnToastShownListener shownListener) {
            builder.setOnShownListener(shownListener);
            toast.setOnShownListener(shownListener);
            return this;
        }

        public CustomToast build() {
            try {
                // If the inner build throws and no fallback applies, the returned wrapper has a
                // null inner toast, and its show only calls the hidden listener.
                toast.toast = builder.build();
            } catch (Exception e) {
                if (!fallbackAllowed) {
                    toast.toast = buildFallback();
                } else {
                    CrashReport.postCatchedException(e);
                }
                LogUtils.logStackTrace(e);
            }
            return toast;
        }

        /**
         * Copies every setting from the inner builder, including the image URI, into a new
         * CustomToastForHigher builder, and marks the wrapper's fallback as used.
         */
        BaseCustomToast buildFallback() {
            toast.fallbackUsed = true;
            CustomToastForHigher.Builder b = new CustomToastForHigher.Builder();
            b.setImageUri2(builder.getImageUri())
                    .setOnHiddenListener(builder.getOnHiddenListener())
                    .setOnShownListener(builder.getOnShownListener())
                    .setMessage(builder.getMessage())
                    .setDuration(builder.getDuration())
                    .setLoadingEnabled(builder.isLoadingEnabled())
                    .setIconEnabled(builder.isIconEnabled());
            return b.buildToast();
        }
    }

    /**
     * 每个子构建类必须实现的接口定义.
     */
    public interface BaseBuilder {
        boolean isIconEnabled();

        String getImageUri();

        String getMessage();

        boolean isLoadingEnabled();

        int getDuration();

        OnToastHiddenListener getOnHiddenListener();

        OnToastShownListener getOnShownListener();

        // Setters
        BaseBuilder setIconEnabled(boolean enable);

        BaseBuilder setImageUri(String imageUri);

        BaseBuilder setMessage(String message);

        BaseBuilder setLoadingEnabled(boolean enable);

        /**
         * 设置show时间.
         *
         * @param duration 单位:秒. 正数的话显示指定秒数后自动隐藏.
         *                 0的话不断重复显示直到取消.
         *                 负数的话不安排自动隐藏.
         */
        BaseBuilder setDuration(int duration);

        BaseBuilder setOnHiddenListener(OnToastHiddenListener hiddenListener);

        BaseBuilder setOnShownListener(OnToastShownListener shownListener);

        /**
         * May throw; Builder.build catches the exception and either falls back or reports it.
         */
        BaseCustomToast build() throws Exception;
    }
}
