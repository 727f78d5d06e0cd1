/*
 * Drives a system Toast by calling the show and hide methods of its private TN object through
 * reflection, instead of the public Toast calls. The constructor looks those methods up once.
 * display and dismiss invoke them, keep the shown flag in step and notify the listeners, and
 * display posts a HideRunnable on a static Handler when a positive duration is set. The overridden
 * show and cancel use the ordinary Toast path and share the same flag.
 */
package com.briravik.android.doctor.utils.toast;

import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.ui.view.SunBabyLoadingView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 基于 {@link Toast} 的自定义对话框, 通过反射调用显示与隐藏方法, 使用 {@link Handler} 定时隐藏.
 */
public class CustomToastForLower extends Toast implements BaseCustomToast {
    /**
     * Created in the static initializer, so it uses the looper of the thread that first loads this
     * class.
     */
    private static Handler handler = new Handler();
    private Method showMethod;
    private Method hideMethod;
    private Object target;
    private Views views;
    // 如果消息显示，等到时间一到将会执行hideRunnable
    private HideRunnable hideRunnable = new HideRunnable();
    private boolean shown;
    /**
     * Seconds before the hide runnable runs; only values above 0 schedule it.
     */
    private int durationSeconds;
    private OnToastHiddenListener hiddenListener;
    private OnToastShownListener shownListener;

    /**
     * 显示 the {@link Toast}.
     * 重写显示方法
     */
    @Deprecated
    @Override
    public void show() {
        // A second show while flagged shown is ignored, so the shown listener fires once per
        // showing.
        if (shown) {
            return;
        }
        shown = true;
        super.show();
        if (shownListener != null) {
            shownListener.onShown(this);
        }
    }

    @Deprecated
    @Override
    public void cancel() {
        if (!shown) {
            return;
        }
        shown = false;
        super.cancel();
        if (hiddenListener != null) {
            hiddenListener.onHidden();
        }
    }

    @Override
    public void display() throws Exception {
        if (isShowing()) {
            return;
        }

        // Handles both signatures: a show that takes a parameter gets a single null IBinder, and
        // otherwise it is called with no arguments.
        if (showMethod.getParameterTypes().length > 0) {
            showMethod.invoke(target, (IBinder) null);
        } else {
            showMethod.invoke(target);
        }

        if (shownListener != null) {
            shownListener.onShown(this);
        }

        shown = true;
        if (durationSeconds > 0) {
            // A duration of 3 posts the hide 3000 ms later.
            handler.postDelayed(hideRunnable, durationSeconds * 1000);
        }
    }

    @Override
    public void dismiss() throws Exception {
        // Does nothing unless the toast is flagged shown and has a view; a view not attached yet is
        // still hidden.
        if (!shown || getView() == null) {
            return;
        }
        if (hideMethod.getParameterTypes().length > 0) {
            // A hide that takes a parameter receives the TN object itself as its argument.
            hideMethod.invoke(target, target);
        } else {
            hideMethod.invoke(target);
        }

        shown = false;
        if (hiddenListener != null) {
            hiddenListener.onHidden();
        }
    }

    @Override
    public void setOnHiddenListener(OnToastHiddenListener hiddenListener) {
        this.hiddenListener = hiddenListener;
    }

    @Override
    public void setOnShownListener(OnToastShownListener shownListener) {
        this.shownListener = shownListener;
    }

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
    public OnToastShownListener getOnShownListener() {
        return shownListener;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    protected void finalize() throws Throwable {
        shown = false;
        super.finalize();
    }

    /**
     * Built with the application context. The toast's TN and its show and hide methods are looked
     * up here, so display and dismiss can call them.
     */
    protected CustomToastForLower() throws Exception {
        super(DoctorApplication.getInstance());
        // Reads the Toast's private mTN field. The lookup throws if the field does not exist, and
        // the constructor passes that exception on.
        Field tnField = Toast.class.getDeclaredField("mTN");
        tnField.setAccessible(true);
        target = tnField.get(this);
        // Scans declared methods by name only; if several share a name, the last one found is
        // kept.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (TextUtils.equals(method.getName(), "show")) {
                showMethod = method;
            } else if (TextUtils.equals(method.getName(), "hide")) {
                hideMethod = method;
            }
        }
        // If either method was not found, its field is still null here, and this call throws
        // NullPointerException out of the constructor.
        showMethod.setAccessible(true);
        hideMethod.setAccessible(true);
    }

    /**
     * Wraps dismiss because Runnable cannot throw checked exceptions; failures are only logged.
     */
    private class HideRunnable implements Runnable {
        CustomToastForLower toast = CustomToastForLower.this;

        @Override
        public void run() {
            try {
                toast.dismiss();
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    /**
     * Holder filled by CustomToastForLower$Views_ViewBinding; the flags and text are plain data.
     */
    static public class Views {
        @BindView(R.id.sdv_dialog_alert_icon)
        public SimpleDraweeView sdv;

        @BindView(R.id.tv_dialog_alert_tips)
        public TextView tv;

        @BindView(R.id.sblv)
        public SunBabyLoadingView sblv;

        public boolean iconEnabled;
        public String imageUri;
        public boolean loadingEnabled;
        public String message;
    }


}
