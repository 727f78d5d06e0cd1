/*
 * Static helpers shared across the app: framework dimension and resource lookups, view and
 * inflater helpers, input checks, random code and date generators, and account-based label
 * selection. The resource getters send failures to LogUtils at LogUtils.getLogLevel() and return a
 * fixed fallback instead of throwing. The only mutable state is lastClickTime, which only
 * isRapidClick reads and writes. Date helpers format as yyyy-MM-dd in the default locale, and the
 * patient label depends on the PUID value stored through SPUtils.
 */
package com.briravik.android.doctor.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.fragment.app.FragmentActivity;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
  /**
   * Time in milliseconds of the last click accepted by isRapidClick. It starts at 0, so the first
   * call is never treated as rapid.
   */
  private static long lastClickTime;

  @SuppressWarnings("unused")
  public static float getActionBarHeight(Context context) {
    // getIdentifier yields 0 when the framework has no such dimen, and getResourceId yields -1
    // when the lookup throws. The > 0 test maps both to a height of 0.
    int resourceId = getResourceId(context, "action_bar_default_height", "dimen", "android");
    return resourceId > 0 ? getDimensionPixels(context, resourceId) : 0;
  }

  @SuppressWarnings("unused")
  public static float getNavigationBarHeight(Context context) {
    // Same lookup and fallback as getActionBarHeight, using the framework navigation bar dimen.
    int resourceId = getResourceId(context, "navigation_bar_height", "dimen", "android");
    return resourceId > 0 ? getDimensionPixels(context, resourceId) : 0;
  }

  public static boolean hasNavigationBar(Context context) {
    Resources resources = context.getResources();
    // Starts from the framework's boolean config value, which stays false when the resource is
    // absent.
    int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    boolean hasNavBar = false;
    if (id > 0) {
      hasNavBar = resources.getBoolean(id);
    }
    // The qemu.hw.mainkeys system property, read through the hidden SystemProperties class by
    // reflection, overrides the resource. "1" forces false, "0" forces true, and any other value
    // keeps the resource result. A reflection failure is logged and the resource result stands.
    try {
      Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
      Method m = systemPropertiesClass.getMethod("get", String.class);
      String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
      if ("1".equals(navBarOverride)) {
        hasNavBar = false;
      } else if ("0".equals(navBarOverride)) {
        hasNavBar = true;
      }
    } catch (Exception e) {
      LogUtils.logStackTrace(e);
    }
    return hasNavBar;
  }

  public static float getStatusBarHeight(Context context) {
    int resourceId = getResourceId(context, "status_bar_height", "dimen", "android");
    return resourceId > 0 ? getDimensionPixels(context, resourceId) : 0;
  }

  public static void removeFromParent(View view) {
    if (view == null) {
      return;
    }
    ViewParent parent = view.getParent();
    // Only a ViewGroup parent can remove children; a view without a parent is left as it is.
    if (parent != null && parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
    }
  }

  /**
   * Returns an empty string rather than throwing when the id is not a string resource.
   */
  public static String getString(Context context, int StringResId) {
    String strRequiredText = "";
    try {
      strRequiredText = context.getString(StringResId);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }
    return strRequiredText;
  }

  /**
   * Falls back to 0 when the resource is missing or is not an integer.
   */
  public static int getInteger2(Context context, @IntegerRes int resId) {
    int number = 0;
    try {
      number = context.getResources().getInteger(resId);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }
    return number;
  }

  /**
   * Returns the resource id, or 0 when nothing matches the name, type and package. It returns -1
   * only when the lookup itself throws.
   */
  public static int getResourceId(Context context, String name, String defType, String defPackage) {
    int resId = -1;
    try {
      resId = context.getResources().getIdentifier(name, defType, defPackage);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }
    return resId;
  }

  /**
   * On failure yields a one-element array holding an empty string, so index 0 exists even then.
   */
  public static String[] getStringArray2(Context context, int StringResId) {
    String[] strRequiredText = new String[]{""};
    try {
      strRequiredText = context.getResources().getStringArray(StringResId);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }
    return strRequiredText;
  }

  public static Drawable getDrawable(Context context, int id) {
    Bitmap bm = decodeBitmap(context, id);
    if (bm != null) {
      // Passing the resources gives the drawable the display density. The method returns null
      // whenever decodeBitmap does, including for resources BitmapFactory cannot decode as a
      // bitmap.
      return new BitmapDrawable(context.getResources(), bm);
    }

    return null;
  }

  public static Bitmap decodeBitmap(Context context, int id) {
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeResource(context.getResources(), id);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }
    return bitmap;
  }

  public static float getDimensionPixels(Context context, int id) {
    float px = 0.0F;
    try {
      // getDimensionPixelSize rounds to whole pixels, so the float result never has a fraction; it
      // is 0 on failure.
      px = context.getResources().getDimensionPixelSize(id);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }

    return px;
  }

  @SuppressWarnings("unused")
  public static float getDimensionSp(Context context, int id) {
    try {
      // Converting with COMPLEX_UNIT_PX returns the input unchanged, so the result equals
      // getDimension in pixels, unrounded; it is 0 on failure.
      float px =
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_PX,
          context.getResources().getDimension(id),
          context.getResources().getDisplayMetrics());
      return px;
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }

    return 0F;
  }

  public static int getColor2(Context context, int id) {
    // Falls back to white when the id does not resolve to a color.
    int color = Color.WHITE;
    try {
      color = context.getResources().getColor(id);
    } catch (Exception ee) {
      LogUtils.logException(ee, LogUtils.getLogLevel());
    }
    return color;
  }

  /**
   * This method is to prevent the user triggers the button or do something continuously, in that
   * case, the same thing will do several times.
   *
   * @return 返回true，则认为本次施行过于迅速，应当作为误操作舍弃，否则，按照正常逻辑执行即可
   */
  public static boolean isRapidClick() {
    long currentTime = System.currentTimeMillis();
    // Example: after an accepted click at time t, a call at t+500 is rapid and returns true, while
    // one at t+900 is accepted. A rejected call leaves lastClickTime untouched, so the 800 ms
    // window counts from the last accepted call. A zero or negative delta, as after a clock
    // change, is accepted.
    long deltaTime = currentTime - lastClickTime;
    if (0 < deltaTime && deltaTime < 800) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }

  public static int dpToPx(Context ctx, float dp) {
    DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
    // Negative values pass through truncated, not scaled, so -1 stays -1. Positive values are
    // rounded, so 10 dp at density 1.5 gives 15 px.
    return dp < 0 ? (int) dp : Math.round(dp * metrics.density);
  }

  public static int pxToDp(Context ctx, float px) {
    DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
    // Inverse of dpToPx, with the same pass-through for negatives; 45 px at density 1.5 gives 30
    // dp.
    return px < 0 ? (int) px : Math.round(px / metrics.density);
  }

  @SuppressWarnings("unused")
  public static int pxToSp(Context context, float pxValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    // Adding 0.5 before truncating rounds half up for non-negative input: 31 px at scale 2.0 gives
    // 15.5 + 0.5, which is 16.
    return (int) (pxValue / fontScale + 0.5f);
  }

  @SuppressWarnings("WeakerAccess")
  public static String format2(String format, Object... args) {
    // The default locale decides digits and decimal separators, so "%.2f" may print a comma in
    // some locales.
    return String.format(Locale.getDefault(), format, args);
  }

  @SuppressWarnings("unused")
  public static String formatObjects(Object... args) {
    // Builds a format string with one specifier per non-null argument, joined with no separators,
    // and may replace elements of args in place before formatting. Example: (3, 1.5f, "a") gives
    // "%d%.2f%s" and then "31.50a".
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < args.length; i++) {
      Object o = args[i];
      if (o != null) {
        if (o instanceof Integer) {
          sb.append("%d");
        } else if (o instanceof Float) {
          sb.append("%.2f");
        } else if (o instanceof Double) {
          // Double and Long are turned into strings for %s, so a Double prints in full, such as
          // 0.1 as "0.1", rather than rounded.
          sb.append("%s");
          double value = (double) o;
          args[i] = Double.toString(value);
        } else if (o instanceof Long) {
          sb.append("%s");
          long value = (long) o;
          args[i] = Long.toString(value);
        } else if (o instanceof Boolean) {
          sb.append("%b");
        } else if (o instanceof Character) {
          sb.append("%c");
        } else if (o instanceof Byte) {
          sb.append("%d");
          args[i] = o;
        } else if (o instanceof Short) {
          sb.append("%d");
          args[i] = o;
        } else if (o instanceof CharSequence) {
          sb.append("%s");
          args[i] = o.toString();
        } else {
          sb.append("%s");
          args[i] = o.toString();
        }
      }
    }
    return format2(sb.toString(), args);
  }

  public static boolean isMobileNumber(String mobiles) {
    if (TextUtils.isEmpty(mobiles)) {
      return false;
    }
    // Accepts exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more digits,
    // with no spaces or prefix.
    Pattern p = Pattern.compile("^(1[34578])\\d{9}$");
    Matcher m = p.matcher(mobiles);
    return m.matches();
  }

  public static boolean isPhoneNumber(String phoneNumber) {
    if (TextUtils.isEmpty(phoneNumber)) {
      return false;
    }
    // Allows an optional + and a two- or three-digit leading code, bare or in parentheses. Any
    // number of digit groups may follow, each optionally in parentheses and separated by optional
    // hyphens and spaces. Because every part is optional, a string of only spaces also matches.
    Pattern p = Pattern.compile("^\\s*(\\+?\\s*(\\(\\s*\\d{2,3}\\s*\\)|\\d{2,3}))?(\\s*-?\\s*(\\(\\s*\\d+\\s*\\)|\\s*\\d+\\s*))*\\s*$");
    Matcher m = p.matcher(phoneNumber);
    return m.matches();
  }

  public static String generateCode() {
    int min = 1;
    int max = 999;
    // Math.random() * 999 + 1 lies in [1, 1000), so truncation gives 1 to 999 and a part is never
    // 0.
    int part1 = (int) (Math.random() * max + min);
    int part2 = (int) (Math.random() * max + min);
    // zero-pad each part to three digits
    String first = "00" + part1;
    String second = "00" + part2;
    // Keeping the last three characters of the padded text: 7 gives "007", 42 gives "042", and 999
    // goes from "00999" to "999", for a result like "007-042".
    return first.substring(first.length() - 3, first.length())
      + "-" + second.substring(second.length() - 3, second.length());
  }

  public static String generateRandomDigits() {
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < 12; i++) {
      // Each digit is drawn independently from 0 to 9, so leading zeros are possible and the
      // length is always 12.
      stringBuilder.append((int) (Math.random() * 10));
    }
    return stringBuilder.toString();
  }

  public static String getDefaultDateRange() {
    // Returns a random day within a fixed pair of date strings, via randomDateBetween.
    return randomDateBetween("2016-11-01", "2016-12-31");
  }

  public static String getToday() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());

    calendar.getTime().getTime();

    // set hour,minutes and seconds to ZERO
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    // Only the date part is formatted, so the time fields reset above do not change the output.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
  }

  public static String randomDateBetween(String start, String end) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    try {
      // Both bounds must parse as yyyy-MM-dd; a parse failure is logged and the method returns
      // null.
      return randomDateInRange(sdf.parse(start).getTime(), sdf.parse(end).getTime());

    } catch (Exception e) {
      LogUtils.logException(e, LogUtils.getLogLevel());
    }
    return null;
  }

  /**
   * This method picks a random date between the days of two times.
   *
   * @param start start time
   * @param end end time
   * @return the random date, formatted as yyyy-MM-dd
   */
  public static String randomDateInRange(long start, long end) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(start);

    calendar.getTime().getTime();

    // set hour,minutes and seconds to ZERO
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    start = calendar.getTime().getTime();

    calendar.setTimeInMillis(end);

    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    calendar.getTime().getTime();

    end = calendar.getTime().getTime();

    // Uniform draw between the two normalized times. If end is before start, the difference is
    // negative and the draw still lands between them.
    calendar.setTimeInMillis(Math.round(Math.random() * (end - start) + start));

    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
  }

  public static String getResourceUri(Context context, @DrawableRes int resId) {
    return "res://" + context.getPackageName() + "/" + resId;
  }

  /**
   * Set a custom factory used when inflating all views. Methods such as {@link
   * LayoutInflater#setFactory} and {@link LayoutInflater#setFactory2} may only be called once per
   * inflater, and inflater is owned by {@link FragmentActivity}, so A Field mFactorySet of {@link
   * LayoutInflater} must be expose before it can be set.
   *
   * @param activity {@link FragmentActivity} activity
   * @param tintColorResId not used; menu item text is colored white
   */
  public static void installTintingFactory(FragmentActivity activity, int tintColorResId) {
    LayoutInflater inflater = activity.getLayoutInflater();
    installTintingFactory(inflater, tintColorResId);
  }

  /**
   * Set a custom factory that colors the text of menu item views white. The mFactorySet flag of
   * the inflater is reset first so that a new factory is accepted.
   *
   * @param inflater the {@link LayoutInflater} to set with a custom factory to intercept
   * @param tintColorResId not used; menu item text is colored white
   */
  public static void installTintingFactory(LayoutInflater inflater, final int tintColorResId) {
    final LayoutInflater.Factory originalFactory = inflater.getFactory();
    try {
      // LayoutInflater refuses a second setFactory once a factory is set, so the private
      // mFactorySet flag is cleared by reflection first. If the field is absent or inaccessible,
      // the exception is logged and no factory is installed.
      Field mFactorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
      mFactorySet.setAccessible(true);
      mFactorySet.setBoolean(inflater, false);
      inflater.setFactory(
        new LayoutInflater.Factory() {
          @Override
          public View onCreateView(String name, Context context, AttributeSet attrs) {
            // Only menu item views, matched by a case-insensitive class name substring, are
            // handled. Every other name returns null, so the inflater creates the view in its
            // normal way.
            if (name.toLowerCase()
              .contains("IconMenuItemView".toLowerCase())
              || name.toLowerCase().contains("ActionMenuItemView".toLowerCase())) {
              // When there is no original factory, this branch also returns null.
              if (null != originalFactory) {
                View view = originalFactory.onCreateView(name, context, attrs);
                if (null == view) {
                  try {
                    // With a null prefix the name must be fully qualified for createView to find
                    // the class. A ClassNotFoundException is logged and null is returned.
                    view = inflater.createView(name, null, attrs);
                    if (view instanceof TextView) {
                      final View finalView = view;
                      // The color change is posted to the current thread's looper, so it runs on a
                      // later message after this view has been returned, not during onCreateView.
                      new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                          ((TextView) finalView).setTextColor(context.getResources().getColor(R.color.white));
                        }
                      });
                    }
                  } catch (ClassNotFoundException e) {
                    LogUtils.logException(e, LogUtils.getLogLevel());
                  }
                }
                return view;
              }
            } else {
              return null;
            }
            return null;
          }
        });
    } catch (NoSuchFieldException e) {
      LogUtils.logException(e, LogUtils.getLogLevel());
    } catch (IllegalArgumentException e) {
      LogUtils.logException(e, LogUtils.getLogLevel());
    } catch (IllegalAccessException e) {
      LogUtils.logException(e, LogUtils.getLogLevel());
    }
  }

  public static boolean isDebugAccount(String puid) {
    // Compares against a fixed id chosen by server: one for the dev server, and another shared by
    // the QA server and every other case.
    if (URLConstants.isDevServer()) {
      return TextUtils.equals("B2016", puid);
    } else if (URLConstants.isQaServer()) {
      return TextUtils.equals("570bd5", puid);
    }

    return TextUtils.equals("570bd5", puid);
  }

  public static boolean isSpecialPuid(String puid) {
    return (TextUtils.equals(puid, "20b7f4")
      || TextUtils.equals(puid, "de0c85")
      || TextUtils.equals(puid, "be5d66"));
  }

  /**
   * Same three values as isSpecialPuid.
   */
  public static boolean isSpecialPuidValue(String puid) {
    return (TextUtils.equals(puid, "20b7f4")
      || TextUtils.equals(puid, "de0c85")
      || TextUtils.equals(puid, "be5d66"));
  }

  public static String getPatientLabel() {
    // Reads the stored PUID, defaulting to empty, and picks one of two fixed labels by whether it
    // is one of the special values.
    return isSpecialPuid(SPUtils.getString("PUID", "")) ? "病例" : "受试者";
  }

  @SuppressWarnings("unused")
  public static String formatPatientLabel(String format) {
    // The format must expect a single string argument, which receives the label.
    return format2(format, getPatientLabel());
  }

  public static boolean isServiceRunning(Context mContext, String className) {
    if (TextUtils.isEmpty(className)) {
      return false;
    }
    ActivityManager activityManager =
      (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    // Asks for at most 0x1E (30) running services, so a service past that count is not found.
    // Class names are compared exactly, so className must be fully qualified.
    ArrayList<ActivityManager.RunningServiceInfo> serviceList =
      (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(0x1E);
    for (int i = 0; i < serviceList.size(); i++) {
      if (serviceList.get(i).service.getClassName().toString().equals(className)) {
        return true;
      }
    }
    return false;
  }
}
