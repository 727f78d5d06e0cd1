/*
 * Queues alert toasts so that only one is on screen at a time, and shows them in the order they
 * were requested. Every show method funnels into makeToast, which builds the CustomToast at once,
 * tags it with the current source and target filters, and passes an Args record to enqueue.
 * enqueue shows the head of the queue only when no current toast is still showing. When a toast
 * hides, its hidden callback calls enqueue with null to advance the queue, and a background
 * monitor thread cancels any toast that stays current across a five-second check. Queued or
 * current toasts can also be dropped by toast instance or by source/target tag.
 */
package com.briravik.android.doctor.utils;

import android.text.TextUtils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.toast.BaseCustomToast;
import com.briravik.android.doctor.utils.toast.CustomToast;
import com.briravik.android.doctor.utils.toast.OnToastHiddenListener;
import com.briravik.android.doctor.utils.toast.OnToastShownListener;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The three icon URIs above are resolved once, when the class loads, through
 * DoctorApplication.getInstance(). The show methods pass them as the builder image, and Args uses
 * the info icon as its default.
 */
public class AlertUtils {
    /**
     * OK icon uri
     */
    public static final String okIcon =
            CommonUtils.getResourceUri(DoctorApplication.getInstance(), R.drawable.icon_alert_dialog_ok);
    /**
     * Failure icon uri
     */
    public static final String failureIcon =
            CommonUtils.getResourceUri(DoctorApplication.getInstance(), R.drawable.icon_alert_dialog_failure);
    /**
     * Information icon uri
     */
    public static final String infoIcon =
            CommonUtils.getResourceUri(DoctorApplication.getInstance(), R.drawable.icon_alert_dialog_info);

    /**
     * Holds everything needed to build or rebuild one toast, plus the listeners wired into it. A
     * record sits in the queue until it is polled and then becomes currentArgs.
     */
    private static class Args {
        public boolean cancelable = true;
        public boolean outsideCancelable = false;
        public String icon = AlertUtils.infoIcon;
        public String message;
        /**
         * makeToast always overwrites this with the caller's duration; the short show overloads
         * also pass 2.
         */
        public int duration = 2;
        /**
         * makeToast builds this eagerly. enqueue sets it to null when the record stops being
         * current, and rebuilds it from the other fields if it is null when the record is polled.
         */
        public CustomToast toast;
        /**
         * These are the wrappers created in makeToast. They run the queue's own hidden handling
         * and then the caller's listener, so the caller's listeners are never handed to the toast
         * directly.
         */
        public final OnToastHiddenListener hiddenListener;
        public final OnToastShownListener shownListener;
        /**
         * These are snapshots of sourceFilter and targetFilter taken when the record was created;
         * cancelByMessage matches against them.
         */
        public String source;
        public String target;

        public Args(OnToastShownListener shownListener, OnToastHiddenListener hiddenListener) {
            this.hiddenListener = hiddenListener;
            this.shownListener = shownListener;
        }
    }

    /**
     * The record being shown. Each time enqueue finds it no longer showing, it is replaced by the
     * next queued record, or by null when the queue is empty.
     */
    private static Args currentArgs;
    /**
     * Pending records in FIFO order. ArrayDeque rejects null, so enqueue offers only non-null
     * records.
     */
    private static final Queue<Args> queue = new ArrayDeque<>();
    /**
     * notifyHidden calls this for every toast, so each hide advances the queue once before the
     * caller's listener runs.
     */
    private static final OnToastHiddenListener hiddenListener = AlertUtils::onToastHidden;
    // 设置过滤器
    private static String sourceFilter = "all";
    /**
     * Both filters default to "all" and are copied into each new Args, so a later change affects
     * only toasts created afterwards.
     */
    private static String targetFilter = "all";

    /**
     * Passing null adds nothing to the queue. It only lets enqueue show the next pending record
     * once the current toast has stopped showing.
     */
    private static void onToastHidden() {
        enqueue(null);
    }

    /**
     * Created at class load but started lazily by startMonitor. Its loop never returns, so after
     * the first start isAlive stays true and the thread is not started again.
     */
    private static Thread monitorThread = new Thread(AlertUtils::monitorLoop);

    // 每5秒检查一次，当前提示未变化时将其取消
    private static void monitorLoop() {
        //noinspection InfiniteLoopStatement
        while (true) {
            // The current record is snapshotted before sleeping, and its toast is cancelled only
            // if the same record is still current 5000 ms later. A toast can therefore stay
            // current for roughly 5 to 10 seconds, depending on where in the cycle it appeared.
            final Args historyArgs = AlertUtils.currentArgs;
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; the comparison below still runs and the
                // loop continues.
                LogUtils.logStackTrace(e);
            }
            if (historyArgs == AlertUtils.currentArgs && historyArgs != null) {
                // The monitor thread does not touch the toast itself; the cancel is posted to the
                // application's main handler.
                DoctorApplication.getMainHandler().post(() -> hideArgsToast(historyArgs));
            }
        }
    }

    /**
     * A null check is needed because enqueue clears the toast of a record once it stops being
     * current.
     */
    private static void hideArgsToast(final Args historyArgs) {
        if (null != historyArgs.toast) {
            historyArgs.toast.cancel();
        }
    }

    /**
     * 取消指定Toast
     */
    public static void cancelToast(CustomToast toast) {
        // The loop walks an array copy, newest first, so removing from the live queue does not
        // disturb it. Matching queued toasts are only removed, not closed, because enqueue has not
        // shown them yet.
        final Args[] argsArray = new Args[queue.size()];
        Args[] shadowQueue = queue.toArray(argsArray);
        for (int index = shadowQueue.length - 1; index >= 0; index--) {
            Args argsEle = shadowQueue[index];
            // A null toast matches nothing, so cancelToast(null) leaves both the queue and the
            // current toast unchanged.
            if (null != toast && toast.equals(argsEle.toast)) {
                queue.remove(argsEle);
            }
        }

        // The current toast is closed only when it equals the given one. The next record is shown
        // on the following enqueue call.
        if (currentArgs != null && currentArgs.toast != null) {
            if (null != toast) {
                if (toast.equals(currentArgs.toast)) {
                    if (currentArgs.toast != null) {
                        currentArgs.toast.close();
                        queue.remove(currentArgs);
                    }
                }
            }
        }
    }

    /**
     * makeToast calls this every time. The first call starts the monitor thread; later calls find
     * it alive and do nothing.
     */
    public static void startMonitor() {
        if (!monitorThread.isAlive()) {
            monitorThread.start();
        }
    }

    public static CustomToast makeToast(final boolean outsideCancelable,
                                        final boolean cancelable,
                                        final String icon,
                                        final String message,
                                        final int duration) {
        return makeToast(outsideCancelable, cancelable, icon, message, duration, null, null);
    }

    public static CustomToast showPlainText(final String message,
                                            final int duration,
                                            final OnToastShownListener onLoadingShownListener,
                                            final OnToastHiddenListener onLoadingHiddenListener) {
        // Sets outsideCancelable true, cancelable false and no icon. buildToast maps these to
        // loading enabled and icon disabled for a text-only toast.
        return makeToast(true, false, null, message, duration, onLoadingShownListener, onLoadingHiddenListener);
    }

    public static CustomToast showLoading(final int duration,
                                          final OnToastShownListener onLoadingShownListener,
                                          final OnToastHiddenListener onLoadingHiddenListener) {
        // Every showLoading overload ends here with a fixed "loading, please wait" message. The
        // shorter forms pass null listeners, which notifyShown and notifyHidden skip.
        return showPlainText("加载中，请稍后...", duration, onLoadingShownListener, onLoadingHiddenListener);
    }

    public static CustomToast showLoading(final int duration,
                                          final OnToastHiddenListener onLoadingHiddenListener) {
        return showLoading(duration, null, onLoadingHiddenListener);
    }

    public static CustomToast showLoading(final int duration) {
        return showLoading(duration, null);
    }

    public static CustomToast showSuccess(final String message,
                                          final int duration,
                                          final OnToastShownListener onSuccessShownListener,
                                          final OnToastHiddenListener onSuccessHiddenListener) {
        // Success, failure and info toasts all pass false/true for the two flags and differ only
        // in the icon. Their shorter overloads fill in duration 2 and null listeners.
        return makeToast(false, true, okIcon, message, duration, onSuccessShownListener, onSuccessHiddenListener);
    }

    public static CustomToast showSuccess(final String message,
                                          final OnToastShownListener onSuccessShownListener,
                                          final OnToastHiddenListener onSuccessHiddenListener) {
        return showSuccess(message, 2, onSuccessShownListener, onSuccessHiddenListener);
    }

    public static CustomToast showSuccess(final String message,
                                          final OnToastHiddenListener onSuccessHiddenListener) {
        return showSuccess(message, null, onSuccessHiddenListener);
    }

    public static CustomToast showSuccess(final String message,
                                          final int duration,
                                          final OnToastHiddenListener onSuccessHiddenListener) {
        return showSuccess(message, duration, null, onSuccessHiddenListener);
    }

    public static CustomToast showSuccess(final String message,
                                          final int duration) {
        return showSuccess(message, duration, null);
    }

    public static CustomToast showSuccess(final String message) {
        return showSuccess(message, null);
    }

    public static CustomToast showFailure(final String message,
                                          final int duration,
                                          final OnToastShownListener onFailureShownListener,
                                          final OnToastHiddenListener onFailureHiddenListener) {
        return makeToast(false, true, failureIcon, message, duration,
                onFailureShownListener, onFailureHiddenListener);
    }

    public static CustomToast showFailure(final String message,
                                          final OnToastShownListener onFailureShownListener,
                                          final OnToastHiddenListener onFailureHiddenListener) {
        return showFailure(message, 2, onFailureShownListener, onFailureHiddenListener);
    }

    public static CustomToast showFailure(final String message,
                                          final OnToastHiddenListener onFailureHiddenListener) {
        return showFailure(message, null, onFailureHiddenListener);
    }

    public static CustomToast showFailure(final String message,
                                          final int duration,
                                          final OnToastHiddenListener onFailureHiddenListener) {
        return showFailure(message, duration, null, onFailureHiddenListener);
    }

    public static CustomToast showFailure(final String message,
                                          final int duration) {
        return showFailure(message, duration, null);
    }

    public static CustomToast showFailure(final String message) {
        return showFailure(message, null);
    }

    public static CustomToast showInfo(final String message,
                                       final int duration,
                                       final OnToastShownListener onInfoShownListener,
                                       final OnToastHiddenListener onInfoHiddenListener) {
        return makeToast(false, true, infoIcon, message, duration, onInfoShownListener, onInfoHiddenListener);
    }

    public static CustomToast showInfo(final String message,
                                       final OnToastShownListener onInfoShownListener,
                                       final OnToastHiddenListener onInfoHiddenListener) {
        return showInfo(message, 2, onInfoShownListener, onInfoHiddenListener);
    }

    public static CustomToast showInfo(final String message,
                                       final OnToastHiddenListener onInfoHiddenListener) {
        return showInfo(message, null, onInfoHiddenListener);
    }

    public static CustomToast showInfo(final String message,
                                       final int duration,
                                       final OnToastHiddenListener onInfoHiddenListener) {
        return showInfo(message, duration, null, onInfoHiddenListener);
    }

    public static CustomToast showInfo(final String message,
                                       final int duration) {
        return showInfo(message, duration, null);
    }

    public static CustomToast showInfo(final String message) {
        return showInfo(message, null);
    }

    /**
     * 根据来源或目标标记进行取消
     */
    public static void cancelByMessage(String cancelMessage) {
        // Uses the same copy-and-walk-backwards pattern as cancelToast, except that matching
        // queued toasts are also closed before removal.
        final Args[] argsArray = new Args[queue.size()];
        Args[] shadowQueue = queue.toArray(argsArray);
        for (int index = shadowQueue.length - 1; index >= 0; index--) {
            Args argsEle = shadowQueue[index];
            if (argsEle != null) {
                // TextUtils.equals treats two nulls as equal, so cancelByMessage(null) matches
                // records whose source or target is null. With untouched filters,
                // cancelByMessage("all") matches every record.
                if (TextUtils.equals(argsEle.source, cancelMessage) ||
                        TextUtils.equals(argsEle.target, cancelMessage)) {
                    if (argsEle.toast != null) {
                        argsEle.toast.close();
                    }
                    queue.remove(argsEle);
                }
            }
        }

        // The current record is matched the same way. Its toast is closed, but currentArgs itself
        // is left for the next enqueue to replace.
        if (currentArgs != null) {
            if (TextUtils.equals(cancelMessage, currentArgs.source) ||
                    TextUtils.equals(currentArgs.target, cancelMessage)) {
                if (currentArgs.toast != null) {
                    currentArgs.toast.close();
                }
                queue.remove(currentArgs);
            }
        }
    }

    /**
     * Affects only toasts made after this call, because makeToast copies the value into each
     * record.
     */
    public static void setSourceFilter(String source) {
        AlertUtils.sourceFilter = source;
    }

    public static void setTargetFilter(String target) {
        AlertUtils.targetFilter = target;
    }

    /**
     * Builds the toast immediately, so the caller gets a handle even while the record waits in the
     * queue. It then ensures the monitor is running and offers the record, which is shown at once
     * if nothing else is showing.
     */
    public static CustomToast makeToast(final boolean outsideCancelable,
                                        final boolean cancelable,
                                        final String icon,
                                        final String message,
                                        final int duration,
                                        final OnToastShownListener onShownListener,
                                        final OnToastHiddenListener onHiddenListener) {
        // The toast receives these wrappers instead of the caller's listeners, so every hide also
        // advances the queue.
        final Args args = new Args(toast -> notifyShown(onShownListener, toast),
                () -> notifyHidden(onHiddenListener));
        args.source = sourceFilter;
        args.target = targetFilter;
        args.outsideCancelable = outsideCancelable;
        args.cancelable = cancelable;
        args.icon = icon;
        args.message = message;
        args.duration = duration;
        // The built toast is stored on the record and returned. cancelToast later finds the record
        // by comparing against this same instance.
        final CustomToast builtToast = args.toast = buildToast(args);
        startMonitor();
        enqueue(args);
        return builtToast;
    }

    /**
     * The shown toast is forwarded unchanged; a null listener is skipped.
     */
    private static void notifyShown(final OnToastShownListener shownListener,
                                    final BaseCustomToast toast) {
        if (shownListener != null) {
            shownListener.onShown(toast);
        }
    }

    private static void notifyHidden(final OnToastHiddenListener hiddenListener) {
        // The queue advances before the caller's own hidden listener runs, so when that listener
        // fires, the next toast may already be showing.
        AlertUtils.hiddenListener.onHidden();
        if (hiddenListener != null) {
            hiddenListener.onHidden();
        }
    }

    /**
     * Offers the record if one is given, then shows the next record only when no current toast is
     * showing.
     */
    private static void enqueue(final Args args) {
        if (args != null) {
            queue.offer(args);
        }
        // isReady stays true when there is no current record, when its toast has been cleared, or
        // when its toast reports that it is not showing.
        boolean isReady = true;
        if (currentArgs != null && currentArgs.toast != null) {
            if (currentArgs.toast.isShowing()) {
                isReady = false;
            }
        }
        if (isReady) {
            if (currentArgs != null) {
                // The finished record drops its toast reference before being replaced; System.gc()
                // only asks the runtime to collect it.
                currentArgs.toast = null;
                System.gc();
            }
            // poll returns null on an empty queue. That leaves currentArgs null, so the next
            // enqueue call is ready at once.
            currentArgs = queue.poll();
            LogUtils.log("==Toast Queue Size==", "==Toast Queue Size:" + queue.size() + "==", 70);
            // Records built by makeToast already carry a toast. A record whose toast is null is
            // rebuilt from its stored fields before being shown.
            if ((currentArgs != null) && (currentArgs.toast != null)) {
                currentArgs.toast.showWithFallback();
            } else if (currentArgs != null) {
                currentArgs.toast = buildToast(currentArgs);
                currentArgs.toast.showWithFallback();
            }
        }
    }

    /**
     * The cancelable flag drives the icon setting and outsideCancelable drives the loading
     * setting, which is how showPlainText and the icon alerts choose between the two forms.
     */
    private static CustomToast buildToast(final Args args) {
        return new CustomToast.Builder()
                .setIconEnabled(args.cancelable)
                .setLoadingEnabled(args.outsideCancelable)
                .setImageUri(args.icon)
                .setMessage(args.message)
                .setDuration(args.duration)
                .setOnHiddenListener(args.hiddenListener)
                .setOnShownListener(args.shownListener)
                .build();
    }
}
