/*
 * Shows the alert layout as a Toast whose window is driven by calling the private show and hide
 * methods of the framework Toast's internal TN object through reflection. The constructor inflates
 * and binds the view from a Views holder and sets it on the Toast. Only after that does it run
 * initTN, which pulls TN out of the Toast, picks its show and hide methods and hands it the view.
 * customShow and hide call those methods directly, while the overridden show and cancel go through
 * the normal Toast path, and all four share the isShow flag. Builder collects the settings, makes
 * the toast and can show it at once.
 */
package com.briravik.speech.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.ui.SunBabyLoadingView;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 应用内的 {@link Toast}，通过反射直接调用 TN 的 show/hide。
 */
@SuppressWarnings("JavaReflectionMemberAccess")
public class CustomToastForLower extends Toast implements BaseCustomToast {
    /**
     * Created when the class loads, so it uses the Looper of that thread. It is shared by every
     * instance to post each toast's own hideRunnable.
     */
    private static Handler handler = new Handler();

    private Object sService;
    private Object mTN;
    private OnToastShownListener mOnToastShowListener;
    private OnToastHiddenListener mOnToastHideListener;

    /**
     * Seconds until customShow posts the automatic hide; 0 or less keeps the toast up until hide
     * or dismiss. Only Builder.makeToast changes it.
     */
    private int mDuration = 2;
    private Method show;
    private Method hide;
    private int animations = -1;
    /**
     * Set by both show paths and cleared by both hide paths, so a second show or hide in a row is
     * ignored.
     */
    private boolean isShow = false;

    /**
     * Replaced by the caller's holder when one is given; initView binds into whichever object this
     * is.
     */
    private Views mViews = new Views();

    public CustomToastForLower(Context context, Views views) throws Exception {
        super(context);

        if (views != null) {
            mViews = views;
        }

        setView(initView(context));
        setGravity(Gravity.CENTER, 0, 0);

        initTN();
    }

    public CustomToastForLower(Context context) throws Exception {
        this(context, null);
    }

    public CustomToastForLower() throws Exception {
        this(LogUtils.getContext());
    }

    /**
     * init it after {@link #setView(View)} has be done.
     */
    private void initTN() throws Exception {
        // Looked up on Toast.class itself, because getClass() would return this subclass, which
        // does not declare mTN.
        Field tnField = Toast.class.getDeclaredField("mTN");

        Method getService = Toast.class.getDeclaredMethod("getService");
        getService.setAccessible(true);
        sService = getService.invoke(this);

        tnField.setAccessible(true);
        mTN = tnField.get(this);
        // Matching by name accepts whichever signature TN declares; if several methods share a
        // name, the last one returned wins.
        for (Method method : mTN.getClass().getDeclaredMethods()) {
            if (TextUtils.equals(method.getName(), "show")) {
                show = method;
            } else if (TextUtils.equals(method.getName(), "hide")) {
                hide = method;
            }
        }
        show.setAccessible(true);
        hide.setAccessible(true);

        if (animations != -1) {
            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(mTN);
            params.windowAnimations = animations;
        }

        Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
        // TN takes the view as its next view, which requires the view to have no parent, so it is
        // detached first.
        CommonUtils.removeFromParent(getView());
        tnNextViewField.setAccessible(true);
        tnNextViewField.set(mTN, getView());
    }

    @Deprecated
    @Override
    public void show() {
        // Goes through the framework toast queue, unlike customShow. The shown listener fires
        // right after the request is queued.
        if (isShow) {
            return;
        }

        isShow = true;

        super.show();

        if (mOnToastShowListener != null) {
            mOnToastShowListener.onShown(this);
        }
    }

    @Deprecated
    @Override
    public void cancel() {
        // Mirrors show(): only a toast marked as shown is cancelled, and the hide listener fires
        // after super.cancel().
        if (!isShow) {
            return;
        }

        isShow = false;

        super.cancel();

        if (mOnToastHideListener != null) {
            mOnToastHideListener.onHidden();
        }
    }


    /**
     * Calls TN's show directly instead of using the system toast queue, then marks the toast shown
     * and schedules the hide. With the default mDuration of 2, hideRunnable runs 2000 ms later.
     */
    @Override
    public void customShow() throws Exception {
        if (isShow()) {
            return;
        }
        // The parameter count decides the call form, so the same code works with either show
        // signature.
        if (show.getParameterTypes().length > 0) {
            show.invoke(mTN, (IBinder) null);
        } else {
            show.invoke(mTN);
        }

        // The shown listener runs before isShow is set, so a listener that calls isShow() still
        // sees false.
        if (mOnToastShowListener != null) {
            mOnToastShowListener.onShown(this);
        }
        isShow = true;

        if (mDuration > 0) {
            handler.postDelayed(hideRunnable, mDuration * 1000);
        }
    }

    @Override
    public void hide() throws Exception {
        if (!isShow) {
            return;
        }

        // If there is no view, it returns early and isShow stays true, so a later customShow is
        // ignored. A view that is not attached yet is still hidden through the TN.
        if (getView() == null) {
            return;
        }

        // The hide listener runs only if TN's hide returned without throwing; an exception leaves
        // isShow true.
        if (hide.getParameterTypes().length > 0) {
            hide.invoke(mTN, mTN);
        } else {
            hide.invoke(mTN);
        }
        isShow = false;

        if (mOnToastHideListener != null) {
            mOnToastHideListener.onHidden();
        }
    }

    @Override
    public void dismiss() throws Exception {
        hide();
    }

    /**
     * Binds the holder to the freshly inflated layout and picks one of three looks. isLoading wins
     * and shows only the loading view; otherwise isShowIcon false hides both views; otherwise the
     * icon shows. For example, isLoading true with isShowIcon true leaves only sblv visible.
     */
    private View initView(Context context) {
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

            // An imageResId of 0 keeps whatever image the layout already gives the icon.
            if (mViews.imageResId != 0) {
                mViews.sdv.setImageResource(mViews.imageResId);
            }
        }
        mViews.tv.setText(mViews.tips);
        return view;
    }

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

    @Override
    protected void finalize() throws Throwable {
        isShow = false;
        super.finalize();
    }

    /**
     * Run by the shared handler once the duration has passed; reflective failures in hide are
     * logged instead of reaching the Looper.
     */
    private class HideRunnable implements Runnable {

        @Override
        public void run() {
            try {
                hide();
            } catch (Exception e) {
                LogUtils.w(e);
            }
        }
    }

    /**
     * Each toast has its own instance, so postDelayed always schedules that toast's own hide.
     */
    private HideRunnable hideRunnable = new HideRunnable();

    public static class Views {
        public boolean isShowIcon = true;
        public boolean isLoading = false;
        public int imageResId;
        public String tips;

        @BindView(R.id.iv_dialog_alert_icon)
        public ImageView sdv;
        @BindView(R.id.tv_dialog_alert_tips)
        public TextView tv;
        @BindView(R.id.voice_sblv)
        public SunBabyLoadingView sblv;
    }

    /**
     * Keeps the settings until makeToast. The toast uses this same Views object, so a second build
     * from one builder rebinds the views of the first.
     */
    public static class Builder implements CustomToast.BaseBuilder {
        private Views mViews = new Views();
        private OnToastShownListener mOnToastShowListener;
        private OnToastHiddenListener mOnToastHideListener;
        private int mDuration = 2;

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

        @Override
        public Builder setOnToastHideListener(OnToastHiddenListener listener) {
            mOnToastHideListener = listener;
            return Builder.this;
        }

        @Override
        public Builder setOnToastShowListener(OnToastShownListener listener) {
            mOnToastShowListener = listener;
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
            return mOnToastHideListener;
        }

        @Override
        public OnToastShownListener getOnToastShowListener() {
            return mOnToastShowListener;
        }

        @Override
        public BaseCustomToast makeToast() throws Exception {
            CustomToastForLower toast = new CustomToastForLower(LogUtils.getContext(), mViews);
            toast.setOnToastShowListener(mOnToastShowListener);
            toast.setOnToastHideListener(mOnToastHideListener);
            // Written to the field because Toast.setDuration sets the framework's own duration,
            // not this value in seconds.
            toast.mDuration = mDuration;
            return toast;
        }

        @Override
        public BaseCustomToast showToast() throws Exception {
            // When the duration is above 0, the returned toast already has its automatic hide
            // scheduled.
            BaseCustomToast customToast = makeToast();
            customToast.customShow();
            return customToast;
        }
    }
}
