/*
 * Provides level-gated logging entry points whose thresholds come from the app's version code,
 * read once when the class is initialized. With version code N, minLevel is N and defaultLevel is
 * N - 1. Calls without a level use defaultLevel and stop at the gate, while calls at getLogLevel()
 * and the one-argument exception methods pass it. No method writes any output after the gate.
 * Without an application instance or package info, the levels are 1 and 0.
 */
package com.briravik.android.doctor.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.briravik.android.doctor.globals.DoctorApplication;

public class LogUtils {

  /**
   * Captured during class initialization, so it is null if DoctorApplication has no instance when
   * LogUtils is first used. The fallback levels then hold for the life of the process.
   */
  private static final Context appContext = DoctorApplication.getInstance();
  private static int minLevel;
  private static int defaultLevel;

  static {
    if (null != appContext) {
      PackageManager packageManager = appContext.getPackageManager();
      PackageInfo packageInfo = null;
      try {
        packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      if (null != packageInfo) {
        // Example: version code 12 gives minLevel 12 and defaultLevel 11, so a default-level call
        // fails the level < minLevel test.
        minLevel = packageInfo.versionCode;
        defaultLevel = packageInfo.versionCode - 1;
      } else {
        minLevel = 1;
        defaultLevel = 0;
      }
    } else {
      minLevel = 1;
      defaultLevel = 0;
    }
  }

  public static <T> void log(T object, final String message, int level) {
    // Messages are discarded.
  }

  public static <T> void log(T object, final String message) {
    log(object, message, defaultLevel);
  }

  public static <T> void log(T object, LogType type, int level) {
    // Passes -1 as the single tryTimes value.
    log(object, type, level, -1);
  }

  public static <T> void log(T object, LogType type, int level, int... tryTimes) {

    if (level < minLevel) {
      return;
    }
  }

  public static <T> void logDebug(T object, final String message, int level) {

    if (level < minLevel) {
      return;
    }
  }

  public static <T> void logDebug(T object, final String message) {
    logDebug(object, message, defaultLevel);
  }

  public static <T> void logDebug(final String message) {
    logDebug(null, message, defaultLevel);
  }

  public static <T> void logInfo(T object, final String message, int level) {

    if (level < minLevel) {
      return;
    }
  }

  public static <T> void logInfo(T object, final String message) {
    logInfo(object, message, defaultLevel);
  }

  public static <T> void logWarn(T object, final String message, int level) {

    if (level < minLevel) {
      return;
    }
  }

  public static <T> void logWarn(T object, final String message) {
    logWarn(object, message, defaultLevel);
  }

  public static <T> void logError(T object, final String message, int level) {

    if (level < minLevel) {
      return;
    }
  }

  public static <T> void logError(T object, final String message) {
    logError(object, message, defaultLevel);
  }

  public static <T> void logException(Throwable throwable, int level) {

    if (level < minLevel) {
      return;
    }

    if (null == throwable) {
      throwable = new RuntimeException("");
    }
  }

  public static <T> void logException(Throwable throwable) {
    // A null throwable is replaced before delegating, and minLevel is passed so the gate is
    // cleared.
    logException(null == throwable ? new RuntimeException("") : throwable, minLevel);
  }

  public static <T> void logStackTrace(Throwable throwable) {
    logStackTrace(null == throwable ? new RuntimeException("") : throwable, minLevel);
  }

  public static <T> void logStackTrace(Throwable throwable, int level) {

    if (null == throwable) {
      throwable = new RuntimeException("");
    }

    if (level < minLevel) {
      return;
    }
  }

  public static int getLogLevel() {
    return minLevel;
  }

  public static int getDefaultLevel() {
    return defaultLevel;
  }

  public static void init() {
  }

  /**
   * The simple name of the class that called the method asking for the tag.
   */
  public static String getTag() {
    StackTraceElement[] stack = new Throwable().getStackTrace();
    // stack[0] is getTag itself, so stack[1] is its caller. The package prefix is cut at the last
    // dot, leaving nested names such as Outer$Inner intact.
    String className = stack.length > 1 ? stack[1].getClassName() : LogUtils.class.getName();
    return className.substring(className.lastIndexOf('.') + 1);
  }

  public static boolean isEnabled() {

    return false;
  }

  public enum LogType {
    v, i, d, w, e, wtf;

    @Override
    public String toString() {
      // The string form is the constant's own name, so w gives "w".
      return name();
    }
  }
}
