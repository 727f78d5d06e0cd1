package com.briravik.speech.utils;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.fragment.app.FragmentActivity;

import com.briravik.speech.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtils {

	/**
	 * Private constructor keeps the class from being instantiated; every member is static.
	 */
	private CommonUtils()
	{
	}

	/**
	 * Sizes a ListView to show every row at once by measuring each adapter item with unspecified
	 * measure specs and adding the divider heights; it must run after the adapter is set and again
	 * whenever the data changes. Example: 3 rows of 100px with 2px dividers give 300 + 2 * 2 =
	 * 304px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter  
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, so the layout params are left untouched.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目  
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高  
			listItem.measure(0, 0);
			// 统计所有子项的总高度  
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count - 1.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// Setting the params again triggers a new layout with the computed height.
		listView.setLayoutParams(params);
	}

	/**
	 * Returns the pixel size of the framework's action_bar_default_height dimen, or 0 when the id
	 * is not found: getIdentifier gives 0 and getResId gives -1 on error, and both fail the > 0
	 * test.
	 */
	public static float getActionBarHeight(Context context) {
		// Calculate ActionBar height
		int actionBarHeight = getResId(context, "action_bar_default_height", "dimen", "android");
		if(actionBarHeight > 0) {
			return resId2Pixel(context, actionBarHeight);
		}
		return 0f;
	}

	/**
	 * Uses the same lookup as getActionBarHeight for navigation_bar_height; the value is the
	 * resource size whether or not the bar is shown (see isNavigationBarShown).
	 */
	public static float getNavigationBarHeight(Context context) {
		int resourceId = getResId(context, "navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resId2Pixel(context, resourceId);
		} else {
			return 0f;
		}
	}

	/**
	 * Starts from the framework's config_showNavigationBar flag, then lets the system property
	 * override it; if the flag resource is missing, the default false is kept.
	 */
	public static boolean isNavigationBarShown(Context context) {
		boolean result = false;

		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId > 0) {
			result = res.getBoolean(resourceId);
		}
		try {
			// qemu.hw.mainkeys 可覆盖系统配置："1" 表示无虚拟键，"0" 表示有虚拟键
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// get is static, so the receiver passed to invoke is ignored; an unset property gives
			// an empty string, which matches neither case below.
			String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				result = false;
			} else if ("0".equals(navBarOverride)) {
				result = true;
			}
		} catch (Exception e) {
			LogUtils.w(e);
		}

		return result;
	}

	/**
	 * 根据一个颜色（色值）生成一张bitmap
	 * @param context 上下文
	 * @param color 生成bitmap的颜色的值（是int类型）
	 * @param width 需要的分割线宽度
	 * @param height 需要的分割线高度 注意这里的value是像素px
	 * @return 生成的Bitmap
	 */
	public static Bitmap color2Bitmap(Context context, int color, int width, int height) {
		// ARGB_8888 keeps the color's alpha channel; width and height must be positive or
		// createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建一个空白的bitmap
		bitmap.eraseColor(color);//赋值像素
		return bitmap;
	}

	/**
	 * Status bar height from the framework dimen, or 0 when the id lookup fails.
	 */
	public static float getStatusBarHeight(Context context) {
		int statusBarHeight = getResId(context, "status_bar_height", "dimen", "android");
		if (statusBarHeight > 0) {
			return resId2Pixel(context, statusBarHeight);
		} else {
			return 0f;
		}
	}

	/**
	 * Detaches a view so it can be added to another parent; a null view, or a parent that is not a
	 * ViewGroup, is ignored.
	 */
	public static void removeFromParent(final View view) {
		if(view == null)
			return;
		final ViewParent viewParent = view.getParent();
		if(viewParent != null && viewParent instanceof ViewGroup)
			((ViewGroup)viewParent).removeView(view);
	}

	/**
	 * The resource wrappers below share one pattern: they catch the lookup exception, such as a
	 * missing id, log it, and return a fallback instead of throwing (an empty string here).
	 */
	public static String resId2String(Context context, int resId) {
		try {
			return context.getString(resId);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return "";
		}
	}

	/**
	 * Falls back to 0 on failure, which callers cannot tell apart from a real 0.
	 */
	public static int resId2Int(Context context, @IntegerRes int resId) {
		try {
			return context.getResources().getInteger(resId);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return 0;
		}
	}

	/**
	 * getIdentifier returns 0 when no resource matches and -1 comes only from an exception, so
	 * callers test for > 0 or >= 1.
	 */
	public static int getResId(Context context, String resName, String defType, String defPackage) {
		try {
			return context.getResources().getIdentifier(resName, defType, defPackage);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return -1;
		}
	}

	/**
	 * On failure it returns a one-element array holding an empty string, not an empty array.
	 */
	public static String[] resId2StringArr(Context context, int resId) {
		try {
			return context.getResources().getStringArray(resId);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return new String[]{""};
		}
	}

	/**
	 * Wraps the decoded bitmap with the context's resources so density scaling applies; it returns
	 * null when decoding yields nothing, as for vector drawables, which BitmapFactory cannot
	 * decode.
	 */
	public static Drawable resId2Drawable(Context context, int resId) {
		Bitmap bitmap = resId2Bitmap(context, resId);
		if(bitmap == null)
			return null;
		else
			return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Null can come either from decodeResource on undecodable data or from this catch.
	 */
	public static Bitmap resId2Bitmap(Context context, int resId) {
		try {
			return BitmapFactory.decodeResource(context.getResources(), resId);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return null;
		}
	}

	/**
	 * getDimensionPixelSize rounds to whole pixels and keeps at least 1px for a nonzero size; the
	 * result is widened to float for the bar-height helpers.
	 */
	public static float resId2Pixel(Context context, int resId) {
		try {
			return context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return 0;
		}
	}

	public static float resId2Dp(Context context, int resId) {
		try {
			// getDimension already returns pixels, and this divides them by density. At
			// density 2, a 10dp resource gives 20px from getDimension and then 10 from this
			// method.
			return context.getResources().getDimension(resId) / context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return 0;
		}
	}

	/**
	 * Like resId2Dp, but divides by scaledDensity, which includes the user's font scale: at
	 * scaledDensity 3, a 14sp resource gives 42px and then 14.
	 */
	public static float resId2Sp(Context context, int resId) {
		try {
			return context.getResources().getDimension(resId) / context.getResources().getDisplayMetrics().scaledDensity;
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return 0;
		}
	}

	/**
	 * Uses the theme-less getColor; a failed lookup yields white.
	 */
	public static int resId2Color(Context context, int resId) {
		try {
			return context.getResources().getColor(resId);
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
			return Color.WHITE;
		}
	}

	/**
	 * Time of the last accepted click in epoch milliseconds; it is static, so every caller shares
	 * one debounce window.
	 */
	private static long lastClickTime;
	/**
	 * 是否是快速双击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 800ms of the last accepted one is rejected and does not move
		// lastClickTime. Example: clicks at t, t+500 and t+900 are accepted, rejected and
		// accepted. A difference of 0 or less, such as when the clock moves back, counts as
		// accepted.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 根据手机分辨率从 dp 单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. Negative values such as
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unscaled. At density 2.75, 10dp
		// gives (int)(27.5 + 0.5) = 28.
		return dpValue < 0 ? (int) dpValue : (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 28px at density 2.75 gives (int)(10.18 + 0.5) = 10.
		return pxValue < 0 ? (int) pxValue : (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 将PX值转换为SP值，保证文字大小不变
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Unlike px2dp, negative input is not special-cased.
		return (int) (pxValue / fontScale + 0.5f);
	}

	@SafeVarargs
	public static <T> T[] concatAll(T[] def, T[]... array) {
		int resLen = def.length;
		for(T[] tmp : array)
			resLen += tmp.length;
		// copyOf pads with nulls up to resLen, and the loop below then fills those slots.
		T[] res = Arrays.copyOf(def, resLen);
		int pos = def.length;
		for(T[] tmp : array) {
			System.arraycopy(tmp, 0, res, pos, tmp.length);
			pos += tmp.length;
		}
		return res;
	}

	/**
	 * Formats with the device's default locale, so digits and separators follow it.
	 */
	public static String convertStringWithLocale(String format, Object... args) {
		return String.format(Locale.getDefault(), format, args);
	}

	/**
	 * Builds a format string with one specifier per argument, chosen by runtime type, and joins
	 * the values with no separator. Example: (5, "a", true) builds "%d%s%b" and gives "5atrue".
	 */
	public static String convertStringWithLocale(Object... args) {
		StringBuilder format = new StringBuilder();
		// Null arguments get a zero-precision %s, so they print nothing but still take their
		// place. Format specifiers consume args by position, so later values stay aligned.
		for(int i = 0, arraylength = args.length; i < arraylength; i++) {
			if(args[i] == null) {
				format.append("%.0s");
				continue;
			}
			if(args[i] instanceof Integer) {
				format.append("%d");
			} else if(args[i] instanceof Float) {
				// Float gets "%2.0f", width 2 and zero decimals, so 3.7f prints as " 4".
				format.append("%2.0f");
			} else if(args[i] instanceof Double) {
				format.append("%s");
				// Double and Long values are replaced in args by their toString text, so an array
				// passed in directly is changed, and that text does not follow the locale the way
				// %d does for Integer.
				args[i] = Double.toString((double) args[i]);
			} else if(args[i] instanceof Long) {
				format.append("%s");
				args[i] = Long.toString((long) args[i]);
			} else if(args[i] instanceof Boolean) {
				format.append("%b");
			} else if(args[i] instanceof Character) {
				format.append("%c");
			} else if(args[i] instanceof Byte) {
				format.append("%d");
				args[i] = args[i];
			} else if(args[i] instanceof Short) {
				format.append("%d");
				args[i] = args[i];
			} else if(args[i] instanceof CharSequence) {
				format.append("%s");
				args[i] = args[i].toString();
			} else {
				format.append("%s");
				args[i] = args[i].toString();
			}
		}
		return convertStringWithLocale(format.toString(), args);
	}

	public static boolean mobilePhoneCheck(String number) {
		// Null or empty input is rejected before the regex runs.
		if(TextUtils.isEmpty(number))
			return false;
		// 13、14、15、17、18 这几个开头是手机号
		return number.matches("^(1[34578])\\d{9}$");
	}

	public static boolean phoneCheck(String number) {
		if(TextUtils.isEmpty(number))
			return false;
		// Accepts an optional country code (an optional + and 2–3 digits, optionally in
		// parentheses), then any number of digit groups separated by spaces or hyphens, each group
		// optionally in parentheses, with whitespace allowed around everything.
		return number.matches("^\\s*(\\+?\\s*(\\(\\s*\\d{2,3}\\s*\\)|\\d{2,3}))?(\\s*-?\\s*(\\(\\s*\\d+\\s*\\)|\\s*\\d+\\s*))*\\s*$");
	}

	public static boolean phoneWithMobileCheck(String number) {
		return mobilePhoneCheck(number) || phoneCheck(number);
	}

	/**
	 * Picks one of three prefix tables with equal odds; (int)(Math.random() * 3 + 1) is always 1
	 * to 3, so the default branch is not reached. The results start 13x, 15x or 18x with any third
	 * digit, or 145, 147, 170, 176, 177 or 178.
	 */
	public static String getRandomPhone() {
		int[] headT1 = {3, 5, 8};
		int[] headT2 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
		int[] head1 = {4};
		int[] head2 = {5, 7};
		int[] head3 = {7};
		int[] head4 = {0, 6, 7, 8};
		int random = (int)(Math.random() * 3 + 1);
		switch(random) {
			case 1:
				return getRandomPhone(headT1, headT2);
			case 2:
				return getRandomPhone(head1, head2);
			case 3:
				return getRandomPhone(head3, head4);
			default:
				return "13000000000";
		}
	}

	private static String getRandomPhone(int[] head1, int[] head2) {
		StringBuilder sbhead = new StringBuilder();
		sbhead.append(1);
		// Math.random() is below 1, so the index stays inside the array.
		sbhead.append(head1[(int)(Math.random()*head1.length)]);
		sbhead.append(head2[(int)(Math.random()*head2.length)]);
		// Eight more random digits bring the total to 1 + 1 + 1 + 8 = 11 digits.
		for(int i = 0; i < 8; i++)
			sbhead.append((int)(Math.random()*10));
		return sbhead.toString();
	}

	/**
	 * Each part is 1 to 999, left-padded to three digits by prefixing "00" and keeping the last
	 * three: 7 becomes "007" and 123 stays "123", giving strings such as "007-123".
	 */
	public static String getRandomNumber() {
		int rand1 = (int)(Math.random()*999 + 1);
		int rand2 = (int)(Math.random()*999 + 1);
		String rn1 = "00" + rand1;
		rn1 = rn1.substring(rn1.length() - 3, rn1.length());
		String rn2 = "00" + rand2;
		rn2 = rn2.substring(rn2.length() - 3, rn2.length());
		return rn1 + '-' + rn2;
	}

	/**
	 * Twelve independent random digits; leading zeros are kept because they are appended as text.
	 */
	public static String getRandomCheckCode() {
		StringBuilder random = new StringBuilder();
		for(int i = 0; i < 12; i++)
			random.append((int)(Math.random()*10));
		return random.toString();
	}

	public static String getRandomDate() {
		return getRandomDate("2016-11-01", "2016-12-31");
	}

	/**
	 * Formats the current moment as yyyy-MM-dd in the default time zone; resetting the hour,
	 * minute and second does not change the printed day.
	 */
	public static String getToday() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		long current=cal.getTime().getTime();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
	}

	/**
	 * Parses both bounds as yyyy-MM-dd; a parse failure is logged and yields null.
	 */
	public static String getRandomDate(String minDate, String maxDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			return getRandomDate(sdf.parse(minDate).getTime(), sdf.parse(maxDate).getTime());
		} catch (Exception e) {
			LogUtils.e(e, LogUtils.getLastVersion());
		}
		return null;
	}

	/**
	 * Moves both bounds to the start of their day (milliseconds are not cleared), picks a
	 * uniformly random instant between them, and prints only that instant's day.
	 */
	public static String getRandomDate(long minDate, long maxDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(minDate);
		long current=cal.getTime().getTime();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		long min = cal.getTime().getTime();
		cal.setTimeInMillis(maxDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		current=cal.getTime().getTime();
		long max = cal.getTime().getTime();
		double times = Math.random();
		// Example: for bounds one day apart this is min + r * 86,400,000 ms, so the first day is
		// printed while r keeps the result before the second midnight.
		double randomMillis = (times) * (max - min) + min;
		cal.setTimeInMillis(Math.round(randomMillis));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
	}

	public static String getFrescoRawUri(Context context, @DrawableRes int id) {
		return "res://" + context.getPackageName() + "/" + id;
	}

	/**
	 * Looks the name up as a drawable and then as a mipmap; it returns an empty string when
	 * neither lookup gives an id of at least 1.
	 */
	public static String getFrescoRawUri(Context context, String id) {
		int identify = getResId(context, id, "drawable", context.getPackageName());
		if (identify < 1)
			identify = getResId(context, id, "mipmap", context.getPackageName());
		if (identify < 1)
			return "";
		return "res://" + context.getPackageName() + "/" + identify;
	}

	public static void setFragmentActivityMenuColor(FragmentActivity activity, final int color) {
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		setFragmentActivityMenuColor(layoutInflater, color);
	}

	/**
	 * Installs a LayoutInflater.Factory that recolors the text of inflated menu item views, so it
	 * must run before the menu is inflated; reflection errors are logged and the factory is not
	 * installed.
	 */
	public static void setFragmentActivityMenuColor(LayoutInflater layoutInflater, final int color) {
		// The previous factory is captured so it still gets the first chance to build menu views.
		final LayoutInflater.Factory existingFactory = layoutInflater.getFactory();
		try {
			// 重置 mFactorySet 以便再次设置 Factory
			Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
			field.setAccessible(true);
			// setFactory throws IllegalStateException once this flag is set, which is why it is
			// cleared before the call.
			field.setBoolean(layoutInflater, false);
			layoutInflater.setFactory(new LayoutInflater.Factory() {
				@Override
				public View onCreateView(String name, final Context context, AttributeSet attrs) {
					// Only class names containing IconMenuItemView or ActionMenuItemView, compared
					// case-insensitively, are handled; returning null for anything else lets
					// normal inflation continue.
					if(name.toLowerCase().contains("IconMenuItemView".toLowerCase())
							|| name.toLowerCase().contains("ActionMenuItemView".toLowerCase())) {
						View view = null;
						// This factory builds the view itself only when an earlier factory existed
						// and returned null; with no earlier factory, view stays null and default
						// inflation creates the item without the color.
						if(existingFactory != null) {
							view = existingFactory.onCreateView(name, context, attrs);
							if(view == null) {
								try {
									// The null prefix means name is used as a fully qualified
									// class name.
									final View finalView = layoutInflater.createView(name, null, attrs);
									if(finalView instanceof TextView)
										new Handler().post(new Runnable() {
											@Override
											public void run() {
												((TextView) finalView).setTextColor(color);
											}
										});
									return finalView;
								} catch (ClassNotFoundException e) {
									LogUtils.e(e, LogUtils.getLastVersion());
								}
							}
						}
						return view;
					}
					return null;
				}
			});
		} catch (NoSuchFieldException e) {
			LogUtils.e(e, LogUtils.getLastVersion());
		} catch (IllegalArgumentException e) {
			LogUtils.e(e, LogUtils.getLastVersion());
		} catch (IllegalAccessException e) {
			LogUtils.e(e, LogUtils.getLastVersion());
		}
	}

}
