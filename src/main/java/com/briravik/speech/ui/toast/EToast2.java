/*
 * Wraps a caller-supplied view in a FrameLayout and shows it as its own non-focusable,
 * non-touchable window through WindowManager. The window is removed after a delay unless the
 * instance was built with LENGTH_ALWAYS. The static showView factory only builds the instance, and
 * show must be called to attach the window. When the delay is positive, show starts a Timer whose
 * task posts to a Handler, so cancel runs on the thread that built the instance. cancel detaches
 * the window, stops the timer, and drops the content view and the handler.
 */
package com.briravik.speech.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.briravik.speech.R;
import com.briravik.speech.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a caller-supplied view as its own window through WindowManager, then, unless built with
 * LENGTH_ALWAYS, removes that window after a timed delay.
 */
@SuppressWarnings("unused")
public class EToast2 {

    /**
     * LENGTH_SHORT maps to 2000 ms and LENGTH_LONG to 3500 ms; LENGTH_ALWAYS schedules no timed
     * removal. Any other value keeps the 2000 ms default.
     */
    public static final int LENGTH_SHORT = 0;

    public static final int LENGTH_LONG = 1;

    public static final int LENGTH_ALWAYS = -1;

    /**
     * Holds the content view; this FrameLayout, not the caller's view, is what gets added to and
     * removed from WindowManager.
     */
    private FrameLayout container;
    private View contentView;

    private CharSequence text;
    private WindowManager manger;
    private WindowManager.LayoutParams params;
    private FrameLayout.LayoutParams innerParams;
    /**
     * Delay in milliseconds before the window is removed; 0 means no timed removal, because show
     * only schedules a task when the value is positive.
     */
    private Long time;

    /**
     * Created with the no-argument constructor, so it is bound to the constructing thread's Looper
     * and the timer's message makes cancel run there rather than on the Timer's background thread.
     */
    private Handler handler;
    private Timer timer;

    private EToast2(Context context, View view, int duration) {
        // A null context falls back to LogUtils.getContext(), and the container is then built with
        // that context, which show inspects later.
        if (context == null) {
            context = LogUtils.getContext();
        }
        // 获取WindowManager
        manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        time = 2000L;
        params = new WindowManager.LayoutParams();
        this.text = text;
        container = new FrameLayout(context);

        if (duration == LENGTH_SHORT) {
            time = 2000L;
        } else if (duration == LENGTH_LONG) {
            time = 3500L;
        } else if (duration == LENGTH_ALWAYS) {
            time = 0L;
        }

        contentView = view;
        container.removeAllViews();
        container.addView(contentView);
        innerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(innerParams);

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.EToast;
        params.setTitle("EToast2");
        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        params.flags = flags;
        params.gravity = Gravity.CENTER;
        // With centered gravity, y moves the window 200 pixels away from the centered position.
        params.y = 200;

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Any message removes the window, including the what value 1 sent by show's
                    // timer.
                    cancel();
                }
            };
        }
    }

    /**
     * Only builds the toast; nothing appears until show is called.
     */
    public static EToast2 showView(Context context, View view, int duration) {
        return new EToast2(context, view, duration);
    }

    public void show() {
        Context mContext = container.getContext();
        if (mContext != null) {
            // A finishing or destroyed Activity is skipped, so no window is added and no timer is
            // started; isDestroyed exists only from API 17, hence the version check.
            if (mContext instanceof Activity) {//Activity检查
                Activity activity = (Activity) mContext;
                if (activity.isFinishing()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                }
            }

            // A failure to add the window is only logged, and the timer below is still set up.
            try {
                manger.addView(container, params);
            } catch (Exception e) {
                LogUtils.w(e);
            }

            timer = new Timer();
            // Example: LENGTH_LONG gives 3500, so after 3.5 s the timer thread sends message 1 and
            // the handler calls cancel; LENGTH_ALWAYS gives 0, and the window stays until cancel
            // is called.
            if (time > 0) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A task that still runs after cancel finds handler null and sends
                        // nothing.
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, time);
            }
        }
    }

    public void cancel() {
        try {
            // An IllegalArgumentException from the removal is ignored, so the timer and references
            // below are still cleared.
            manger.removeView(container);
            container.setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    container.removeAllViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (IllegalArgumentException ignored) {
        }

        // Cancelling the timer stops any pending removal task.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        // Dropping contentView and handler releases the caller's view and stops further removal
        // messages.
        contentView = null;
        handler = null;
    }

    /**
     * Swaps the content view inside the same container and reapplies the shared innerParams, so
     * earlier margin and gravity settings carry over.
     */
    public void setView(View view) {
        contentView = view;

        container.removeAllViews();

        boolean addedState = false;
        if (contentView.getParent() != null) {
            addedState = true;
        }
        container.addView(contentView);
        contentView.setLayoutParams(innerParams);
        // The window layout is refreshed only when the new view reported a parent before being
        // added here.
        if (addedState) {
            manger.updateViewLayout(container, params);
        }
    }

    private float mHorizontalMargin;
    private float mVerticalMargin;

    /**
     * Margins are kept as given for the getters but applied as whole pixels by truncation: 12.7
     * and 4.2 become a left margin of 12 and a top margin of 4.
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;

        innerParams.leftMargin = (int) mHorizontalMargin;
        innerParams.topMargin = (int) mVerticalMargin;

        contentView.setLayoutParams(innerParams);
        container.requestLayout();
    }

    public float getHorizontalMargin() {
        return mHorizontalMargin;
    }

    public float getVerticalMargin() {
        return mVerticalMargin;
    }

    private int mXOffset;
    private int mYOffset;
    private int mGravity;

    /**
     * Applies the gravity and offsets to the window and the same gravity to the content inside the
     * container, so the window and its content align the same way.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;

        params.gravity = mGravity;
        params.x = mXOffset;
        params.y = mYOffset;

        innerParams.gravity = params.gravity;
        contentView.setLayoutParams(innerParams);

        container.requestLayout();

        // Failures are ignored; params is the same object that show passes to addView, so values
        // set before show still take effect then.
        try {
            manger.updateViewLayout(container, params);
        } catch (Exception ignored) {
        }
    }

    public int getGravity() {
        return mGravity;
    }

    public int getXOffset() {
        return mXOffset;
    }

    public int getYOffset() {
        return mYOffset;
    }
}
