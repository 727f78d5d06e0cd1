/*
 * Queues toast alerts and shows them one after another. Overloads for loading, success, failure
 * and info styles all funnel into the seven-argument showAlert. Each request becomes an Args
 * record holding its settings, a built CustomToast and wrapped listeners. showAlert hands the
 * record to next, which enqueues it and, when no current toast reports isShow, polls the head of
 * sQueue into sNowArgs and shows it. Each toast's hide callback calls next again, so the queue
 * advances as toasts hide. The fragment and activity tags are stamped on each new request and let
 * dismiss(String) remove the alerts that carry a given tag.
 */
package com.briravik.speech.utils;

import android.text.TextUtils;

import com.briravik.speech.R;
import com.briravik.speech.ui.toast.BaseCustomToast;
import com.briravik.speech.ui.toast.CustomToast;
import com.briravik.speech.ui.toast.OnToastHiddenListener;
import com.briravik.speech.ui.toast.OnToastShownListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

/**
 * 弹框工具
 */
public class AlertUtils {

    /**
     * Drawable ids handed to CustomToast for the success, failure and info icons.
     */
    public static final int ALERT_OK_PIC = R.drawable.icon_alert_dialog_ok;
    public static final int ALERT_FAILURE_PIC = R.drawable.icon_alert_dialog_failure;
    public static final int ALERT_INFO_PIC = R.drawable.icon_alert_dialog_info;

    /**
     * Duration codes passed unchanged to CustomToast.Builder.setDuration; their meaning is decided
     * there, not here.
     */
    public static final int LENGTH_ALWAYS = 0;

    public static final int LENGTH_LONG = 5;

    public static final int LENGTH_SHORT = 2;

    /**
     * Requests waiting to be shown, in arrival order; the request on screen leaves this queue when
     * it is polled into sNowArgs.
     */
    private static final Queue<Args> sQueue = new ArrayDeque<>();

    private static Args sNowArgs;

    /**
     * Both default to "all" and are copied onto each request when it is created, so changing them
     * later does not retag alerts already made.
     */
    private static String fragmentTag = "all", activityTag = "all";

    /**
     * Shared hook placed first in every request's hidden callback, so a hiding toast advances the
     * queue before the caller's own listener runs.
     */
    private static final OnToastHiddenListener sOnToastHideListener = () -> next(null);

    private static boolean isInNext = false;

    public static void dismiss(CustomToast alert) {
        // Iterating a copy lets matching entries be removed from sQueue without disturbing the
        // loop; a null alert matches nothing and leaves the queue unchanged.
        ArrayList<Args> argsList = new ArrayList<>(sQueue);
        for (int i = argsList.size() - 1; i >= 0; i--) {
            Args args = argsList.get(i);
            if (alert == null || args.mToast == null) {
                continue;
            }

            // Queued matches are only removed, not dismissed, because next has not shown them yet.
            if (alert.equals(args.mToast)) {
                sQueue.remove(args);
            }
        }

        if (sNowArgs == null) {
            return;
        }

        // The current toast is dismissed only when it equals the given one.
        if (sNowArgs.mToast != null) {
            if (alert != null) {
                if (alert.equals(sNowArgs.mToast)) {
                    if (sNowArgs.mToast != null) {
                        sNowArgs.mToast.dismiss();
                    }
                    sQueue.remove(sNowArgs);
                }
            }
        }
    }

    /**
     * Advances the queue without adding a request; nothing changes while the current toast still
     * reports isShow.
     */
    public static void showNext() {
        next(null);
    }

    public static CustomToast showAlert(boolean isLoading,
                                        boolean showIcon,
                                        int picture,
                                        String tips,
                                        int duration) {
        return showAlert(isLoading, showIcon, picture, tips, duration, null, null);
    }

    public static CustomToast showAlert(boolean isLoading,
                                        boolean isShowIcon,
                                        int picture,
                                        String tips) {
        return showAlert(isLoading, isShowIcon, picture, tips, LENGTH_SHORT, null, null);
    }

    /**
     * Loading style: the loading flag is set, the icon is hidden and no picture is given.
     */
    public static CustomToast showDefaultLoading(String tips, int duration,
                                                 OnToastShownListener shownListener,
                                                 OnToastHiddenListener hiddenListener) {
        return showAlert(true, false, 0, tips, duration, shownListener, hiddenListener);
    }

    public static CustomToast showDefaultLoading(int duration,
                                                 OnToastShownListener shownListener,
                                                 OnToastHiddenListener hiddenListener) {
        // Fills in a fixed loading message.
        return showDefaultLoading("加载中，请稍后...", duration, shownListener, hiddenListener);
    }

    public static CustomToast showDefaultLoading(int duration,
                                                 OnToastHiddenListener hiddenListener) {
        return showDefaultLoading(duration, null, hiddenListener);
    }

    public static CustomToast showDefaultLoading(OnToastHiddenListener hiddenListener) {
        return showDefaultLoading(LENGTH_SHORT, hiddenListener);
    }

    public static CustomToast showDefaultLoading(int duration) {
        return showDefaultLoading(duration, null);
    }

    public static CustomToast showDefaultLoading() {
        return showDefaultLoading(LENGTH_SHORT);
    }

    /**
     * Success style with the ok icon; the shorter overloads below default the duration to
     * LENGTH_SHORT and any missing listener to null, and the failure and info groups follow the
     * same pattern.
     */
    public static CustomToast showOkAlert(String tips, int duration, OnToastShownListener shownListener,
                                          OnToastHiddenListener hiddenListener) {
        return showAlert(false, true, ALERT_OK_PIC, tips, duration, shownListener, hiddenListener);
    }

    public static CustomToast showOkAlert(String tips, OnToastShownListener shownListener,
                                          OnToastHiddenListener hiddenListener) {
        return showOkAlert(tips, LENGTH_SHORT, shownListener, hiddenListener);
    }

    public static CustomToast showOkAlert(String tips, OnToastHiddenListener hiddenListener) {
        return showOkAlert(tips, (OnToastShownListener) null, hiddenListener);
    }

    public static CustomToast showOkAlert(String tips, int duration, OnToastHiddenListener hiddenListener) {
        return showOkAlert(tips, duration, null, hiddenListener);
    }

    public static CustomToast showOkAlert(String tips, int duration) {
        return showOkAlert(tips, duration, null);
    }

    public static CustomToast showOkAlert(String tips) {
        return showOkAlert(tips, (OnToastHiddenListener) null);
    }

    public static CustomToast showFailureAlert(String tips, int duration,
                                               OnToastShownListener shownListener,
                                               OnToastHiddenListener hiddenListener) {
        return showAlert(false, true, ALERT_FAILURE_PIC, tips, duration, shownListener, hiddenListener);
    }

    public static CustomToast showFailureAlert(String tips, OnToastShownListener shownListener,
                                               OnToastHiddenListener hiddenListener) {
        return showFailureAlert(tips, LENGTH_SHORT, shownListener, hiddenListener);
    }

    public static CustomToast showFailureAlert(String tips, OnToastHiddenListener hiddenListener) {
        return showFailureAlert(tips, (OnToastShownListener) null, hiddenListener);
    }

    public static CustomToast showFailureAlert(String tips, int duration, OnToastHiddenListener hiddenListener) {
        return showFailureAlert(tips, duration, null, hiddenListener);
    }

    public static CustomToast showFailureAlert(String tips, int duration) {
        return showFailureAlert(tips, duration, null);
    }

    public static CustomToast showFailureAlert(String tips) {
        return showFailureAlert(tips, (OnToastHiddenListener) null);
    }

    public static CustomToast showInfoAlert(String tips, int duration, OnToastShownListener shownListener,
                                            OnToastHiddenListener hiddenListener) {
        return showAlert(false, true, ALERT_INFO_PIC, tips, duration, shownListener, hiddenListener);
    }

    public static CustomToast showInfoAlert(String tips, OnToastShownListener shownListener,
                                            OnToastHiddenListener hiddenListener) {
        return showInfoAlert(tips, LENGTH_SHORT, shownListener, hiddenListener);
    }

    public static CustomToast showInfoAlert(String tips, OnToastHiddenListener hiddenListener) {
        return showInfoAlert(tips, (OnToastShownListener) null, hiddenListener);
    }

    public static CustomToast showInfoAlert(String tips, int duration,
                                            OnToastHiddenListener hiddenListener) {
        return showInfoAlert(tips, duration, null, hiddenListener);
    }

    public static CustomToast showInfoAlert(String tips, int duration) {
        return showInfoAlert(tips, duration, null);
    }

    public static CustomToast showInfoAlert(String tips) {
        return showInfoAlert(tips, (OnToastHiddenListener) null);
    }

    @SuppressWarnings("unused")
    public static void dismiss(String ids) {
        ArrayList<Args> argsList = new ArrayList<>(sQueue);

        for (int i = argsList.size() - 1; i >= 0; i--) {
            Args args = argsList.get(i);
            if (args == null) {
                continue;
            }

            if (TextUtils.equals(args.fragmentTag, ids) || TextUtils.equals(args.activityTag, ids)) {
                if (args.mToast != null) {
                    args.mToast.dismiss();
                }
                sQueue.remove(args);
            }
        }

        if (sNowArgs == null) {
            return;
        }

        if (TextUtils.equals(ids, sNowArgs.fragmentTag) || TextUtils.equals(sNowArgs.activityTag, ids)) {
            if (sNowArgs.mToast != null) {
                sNowArgs.mToast.dismiss();
            }
            sQueue.remove(sNowArgs);
        }
    }

    /**
     * Affects only requests made after this call.
     */
    public static void setFragmentTag(String fragmentTag) {
        AlertUtils.fragmentTag = fragmentTag;
    }

    public static void setActivityTag(String activityTag) {
        AlertUtils.activityTag = activityTag;
    }

    public static CustomToast showAlert(boolean isLoading,
                                        boolean showIcon,
                                        int picture,
                                        String tips,
                                        int duration,
                                        OnToastShownListener showListener,
                                        OnToastHiddenListener hiddenListener) {
        // The show wrapper accepts a null caller listener; the hide wrapper first advances the
        // queue and then calls the caller's listener if one was given.
        Args args = new Args(toast -> {
            if (showListener != null) {
                showListener.onShown(toast);
            }
        }, () -> {
            sOnToastHideListener.onHidden();
            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        });
        args.fragmentTag = fragmentTag;
        args.activityTag = activityTag;
        args.isLoading = isLoading;
        args.isShowIcon = showIcon;
        args.imageResId = picture;
        args.tips = tips;
        args.mDuration = duration;
        // The toast is built now, before queuing, so the caller gets its handle even when the
        // request has to wait behind others.
        args.mToast = makeToast(args);
        next(args);
        return args.mToast;
    }

    private static void next(Args args) {
        if (args != null) {
            sQueue.offer(args);
        }

        // Advances only when there is no current request, it has no toast, or its toast no longer
        // reports isShow; otherwise the new request just waits in sQueue.
        if (!(sNowArgs != null && sNowArgs.mToast != null && sNowArgs.mToast.isShow())) {
            if (sNowArgs != null) {
                // The finished request's toast reference is dropped before sNowArgs is replaced.
                sNowArgs.mToast = null;
                System.gc();
            }

            // Example: with A showing and B and C queued, once A no longer reports isShow its hide
            // callback reaches here, B is polled and shown, and the log reports a queue size of 1;
            // an empty queue leaves sNowArgs null.
            sNowArgs = sQueue.poll();
            LogUtils.i("==Toast Queue Size==", "==Toast Queue Size:" + sQueue.size() + "==", 70);
            // A polled request without a toast gets one rebuilt from its stored fields before it
            // is shown.
            if (sNowArgs == null || sNowArgs.mToast == null) {
                if (sNowArgs != null) {
                    CustomToast customToast = sNowArgs.mToast = makeToast(sNowArgs);
                    sNowArgs.mToast = customToast;
                    sNowArgs.mToast.customShow();
                }
            } else {
                sNowArgs.mToast.customShow();
            }
        }
    }

    /**
     * Builds a toast from the request's fields and wrapped listeners, so each toast built here
     * advances the queue when it hides.
     */
    private static CustomToast makeToast(Args args) {
        return new CustomToast.Builder()
                .setIsShowIcon(args.isShowIcon)
                .setIsLoading(args.isLoading)
                .setImageResId(args.imageResId)
                .setTips(args.tips)
                .setDuration(args.mDuration)
                .setOnToastHideListener(args.mOnToastHideListener)
                .setOnToastShowListener(args.mOnToastShowListener)
                .makeToast();
    }

    /**
     * One alert request: its display settings, the wrapped listeners and the toast built for it.
     */
    private static class Args {

        public final OnToastHiddenListener mOnToastHideListener;
        public final OnToastShownListener mOnToastShowListener;
        public CustomToast mToast;
        public String fragmentTag, activityTag;

        /**
         * These field defaults are all overwritten by showAlert before the toast is built.
         */
        public boolean isShowIcon = true;
        public boolean isLoading = false;

        public int imageResId = ALERT_INFO_PIC;

        public String tips;

        public int mDuration = LENGTH_SHORT;

        public Args(OnToastShownListener showListener, OnToastHiddenListener onToastHideListener) {
            mOnToastHideListener = onToastHideListener;
            mOnToastShowListener = showListener;
        }

    }

}
