package com.briravik.speech.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logging of the voice module, and the holder of the application context that the module reads
 * (string resources, preferences, toasts). The host application sets the context with
 * {@link #setContext(Context)} before any class of the module loads.
 */
public class LogUtils {
    /**
     * The log format version that callers pass along with each message.
     */
    private static final int LAST_VERSION = 1;

    private static Context sContext;

    public enum LogType {
        v, d, i, w, e
    }

    private LogUtils() {
    }

    public static void setContext(Context context) {
        // Only the application context is kept, so the static field never holds an Activity; null
        // clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getLastVersion() {
        return LAST_VERSION;
    }

    /**
     * True for a debuggable build of the host application.
     */
    public static boolean isDebug() {
        // False while no context is set.
        return sContext != null && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String tag(Object tag) {
        // A null or empty tag becomes "speech"; a String is used as it is; any other object gives
        // its class's simple name, which is empty for anonymous classes.
        if (tag == null) {
            return "speech";
        }
        String t = tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
        return t.isEmpty() ? "speech" : t;
    }

    /**
     * Verbose message tagged with the caller object's class.
     */
    public static void v(Object tag, String msg) {
        // String.valueOf makes a null message log as "null".
        Log.v(tag(tag), String.valueOf(msg));
    }

    public static void d(Object tag, String msg, int version) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(Object tag, String msg, int version) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(Object tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(Object tag, String msg, int version) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(Throwable t) {
        Log.w(tag(null), t);
    }

    public static void w(Throwable t, int version) {
        Log.w(tag(null), t);
    }

    public static void e(Object tag, String msg, int version) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(tag(null), String.valueOf(t), t);
    }

    public static void e(Throwable t, int version) {
        Log.e(tag(null), String.valueOf(t), t);
    }

    /**
     * Logs the calling thread's stack frames at the given depths (frames beyond the stack are
     * skipped) at the given level.
     */
    public static void threadStack(String tag, LogType type, int version, int... depths) {
        // The first entries of this array are the frames of getStackTrace and of this method, so a
        // caller's frame sits a few entries in.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder(Thread.currentThread().getName());
        for (int depth : depths) {
            // Negative or too deep depths are skipped; when none fits, only the thread name is
            // logged.
            if (depth >= 0 && depth < stack.length) {
                sb.append("\n  at ").append(stack[depth]);
            }
        }
        Log.println(priority(type), tag(tag), sb.toString());
    }

    private static int priority(LogType type) {
        // A null type throws NullPointerException here; i and any other value map to INFO.
        switch (type) {
            case v:
                return Log.VERBOSE;
            case d:
                return Log.DEBUG;
            case w:
                return Log.WARN;
            case e:
                return Log.ERROR;
            default:
                return Log.INFO;
        }
    }
}
