/*
 * Holds one BaseCustomToast made by the nested Builder and forwards show, hide and cancel to it,
 * logging any exception instead of throwing. Builder forwards each setting to a
 * CustomToastForHigher.Builder and also copies the listeners into the CustomToast it returns, so
 * hide, cancel or show with nothing wrapped still reports onHidden. When building or showing fails
 * while isHigher is false, a new CustomToastForHigher is made from the same settings, and the flag
 * is then set so this happens once. Both constructor branches choose CustomToastForHigher; only
 * below API level 15 does isHigher start false.
 */
package com.briravik.speech.ui.toast;

import android.os.Build;
import android.view.View;

import com.briravik.speech.utils.LogUtils;

@SuppressWarnings("unused")
public class CustomToast {

    /**
     * Set by Builder.makeToast or showToast and cleared by hide or cancel; once it is null, those
     * calls and customShow only fire the stored hide listener.
     */
    private BaseCustomToast implCustomToast;
    private OnToastHiddenListener mOnToastHideListener;
    private OnToastShownListener mOnToastShowListener;
    /**
     * While false, a failing customShow rebuilds and shows the toast once; makeHighToast and the
     * fallback both set it to true.
     */
    private boolean isHigher;

    private CustomToast() {
        // prevent be instantiated directly
    }

    /**
     * Counts as showing only when the wrapped toast says so and its view is attached, visible up
     * its parent chain and fully opaque; false when nothing is wrapped.
     */
    public boolean isShow() {
        if (implCustomToast != null) {
            final View view = implCustomToast.getView();
            return implCustomToast.isShow() && view != null && view.isShown() && 1.0F == view.getAlpha();
        }
        return false;
    }

    public void show() {
        customShow();

    }

    /**
     * The reference is dropped only after a successful cancel; if cancel throws, it stays and the
     * exception is only logged.
     */
    public void cancel() {
        try {
            if (implCustomToast != null) {
                implCustomToast.cancel();
                implCustomToast = null;
            } else if (mOnToastHideListener != null) {
                mOnToastHideListener.onHidden();
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }

    }

    /**
     * With nothing wrapped this reports onHidden to the stored listener instead of showing
     * anything.
     */
    public void customShow() {
        try {
            if (implCustomToast != null) {
                implCustomToast.customShow();
            } else if (mOnToastHideListener != null) {
                mOnToastHideListener.onHidden();
            }
        } catch (Exception e) {
            LogUtils.w(e);
            // Copies icon flag, duration, tips, loading flag and both listeners from the failed
            // toast into a new Builder, makes a CustomToastForHigher and shows it directly;
            // isHigher is set afterwards, so a second failure only logs.
            if (!isHigher) {
                Builder builder = new Builder();
                builder.setIsShowIcon(implCustomToast.getIsShowIcon()).setDuration(implCustomToast.getDuration()).setTips(implCustomToast.getTips()).setIsLoading(implCustomToast.getIsLoading()).setOnToastHideListener(implCustomToast.getOnToastHideListener()).setOnToastShowListener(implCustomToast.getOnToastShowListener());
                implCustomToast = builder.makeHighToast();
                implCustomToast.show();
                isHigher = true;
            }

        }
    }

    public void hide() {
        try {
            if (implCustomToast != null) {
                implCustomToast.hide();
                implCustomToast = null;
            } else if (mOnToastHideListener != null) {
                mOnToastHideListener.onHidden();
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }

    }

    public void dismiss() {
        hide();
    }

    /**
     * Kept here as well as on the wrapped toast so the listener still fires after the wrapped
     * toast has been cleared.
     */
    public void setOnToastHideListener(OnToastHiddenListener listener) {
        if (implCustomToast != null)
            implCustomToast.setOnToastHideListener(listener);
        mOnToastHideListener = listener;
    }

    public void setOnToastShowListener(OnToastShownListener listener) {
        if (implCustomToast != null)
            implCustomToast.setOnToastShowListener(listener);
        mOnToastShowListener = listener;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Settings contract for implementation builders: makeToast builds without showing, showToast
     * builds and shows, and the getters let makeHighToast copy every setting into another builder.
     */
    public interface BaseBuilder {
        BaseCustomToast makeToast() throws Exception;

        BaseCustomToast showToast() throws Exception;

        BaseBuilder setIsShowIcon(boolean isShowIcon);

        BaseBuilder setImageResId(int imageResId);

        BaseBuilder setTips(String tips);

        BaseBuilder setIsLoading(boolean isLoading);

        BaseBuilder setDuration(int duration);

        BaseBuilder setOnToastHideListener(OnToastHiddenListener listener);

        BaseBuilder setOnToastShowListener(OnToastShownListener listener);

        boolean getIsShowIcon();

        int getImageResId();

        String getTips();

        boolean getIsLoading();

        int getDuration();

        OnToastHiddenListener getOnToastHideListener();

        OnToastShownListener getOnToastShowListener();
    }

    public static class Builder {

        // set CustomToast default impl with BaseBuilder
        private BaseBuilder implBuilder;
        private boolean isHigher;
        /**
         * Created up front so the listener setters can reach it before any toast exists; every
         * make or show call fills and returns this same instance, replacing its wrapped toast.
         */
        private CustomToast mCustomToast = new CustomToast();

        /**
         * Both branches use CustomToastForHigher.Builder and differ only in isHigher, which is
         * false below API 15 and so enables the one-time fallback.
         */
        public Builder() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                implBuilder = new CustomToastForHigher.Builder();
                mCustomToast.isHigher = false;
                isHigher = false;
            } else {
                implBuilder = new CustomToastForHigher.Builder();
                mCustomToast.isHigher = true;
                isHigher = true;
            }
        }

        public Builder setIsShowIcon(boolean isShowIcon) {
            implBuilder.setIsShowIcon(isShowIcon);
            return this;
        }

        public Builder setImageResId(int imageResId) {
            implBuilder.setImageResId(imageResId);
            return this;
        }

        public Builder setTips(String tips) {
            implBuilder.setTips(tips);
            return this;
        }

        public Builder setIsLoading(boolean isLoading) {
            implBuilder.setIsLoading(isLoading);
            return this;
        }

        public Builder setDuration(int duration) {
            implBuilder.setDuration(duration);
            return this;
        }

        /**
         * Set on both the implementation builder and the facade, so a facade whose build failed
         * can still report onHidden.
         */
        public Builder setOnToastHideListener(OnToastHiddenListener listener) {
            implBuilder.setOnToastHideListener(listener);
            mCustomToast.setOnToastHideListener(listener);
            return this;
        }

        public Builder setOnToastShowListener(OnToastShownListener listener) {
            implBuilder.setOnToastShowListener(listener);
            mCustomToast.setOnToastShowListener(listener);
            return this;
        }

        /**
         * Never throws: on failure the fallback is only built, not shown, and when isHigher is
         * true the wrapped toast keeps its old value, null on a first call.
         */
        public CustomToast showToast() {
            try {
                mCustomToast.implCustomToast = implBuilder.showToast();
            } catch (Exception e) {
                if (!isHigher) {
                    mCustomToast.implCustomToast = makeHighToast();
                }
                LogUtils.w(e);
            }
            return mCustomToast;
        }

        public CustomToast makeToast() {
            try {
                mCustomToast.implCustomToast = implBuilder.makeToast();
            } catch (Exception e) {
                if (!isHigher) {
                    mCustomToast.implCustomToast = makeHighToast();
                }
                LogUtils.w(e);
            }
            return mCustomToast;
        }

        /**
         * Copies every setting from the current implementation builder into a fresh
         * CustomToastForHigher.Builder and builds without showing; marks the facade so its
         * customShow will not rebuild again.
         */
        BaseCustomToast makeHighToast() {
            mCustomToast.isHigher = true;
            CustomToastForHigher.Builder builder = new CustomToastForHigher.Builder();
            builder.setImageResId(implBuilder.getImageResId()).setOnToastHideListener(implBuilder.getOnToastHideListener()).setOnToastShowListener(implBuilder.getOnToastShowListener()).setTips(implBuilder.getTips()).setDuration(implBuilder.getDuration()).setIsLoading(implBuilder.getIsLoading()).setIsShowIcon(implBuilder.getIsShowIcon());
            return builder.makeToast();
        }

    }
}
