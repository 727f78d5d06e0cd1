/*
 * Static helpers that read and write string, long and boolean values in one private
 * SharedPreferences file, chosen by prefsName. Each call looks the file up through the given
 * Context, so no state is held here apart from the file name.
 */
package com.briravik.android.doctor.engineers.im;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	/**
	 * Public and mutable. Changing it sends every later call to a different preferences file, and
	 * values already written under the old name are no longer seen.
	 */
	public static String prefsName = "TrineaAndroidCommon";

	public static String getString(Context p_context, String p_key) {
		// Returns null when the key is absent.
		return getString(p_context, p_key, null);
	}

	public static String getString(Context p_context, String p_key,
			String p_defVal) {
		return p_context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getString(p_key, p_defVal);
	}

	public static boolean putLong(Context p_context, String p_key, long value) {
		SharedPreferences settings = p_context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putLong(p_key, value);
		// commit() writes synchronously and returns whether the write succeeded. That result is
		// passed straight back to the caller.
		return localEditor.commit();
	}

	public static long getLong(Context p_context, String p_key, long defValue) {
		return p_context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getLong(p_key, defValue);
	}

	public static boolean putBoolean(Context p_context, String p_key,
			boolean value) {
		SharedPreferences settings = p_context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putBoolean(p_key, value);
		return localEditor.commit();
	}

	public static boolean getBoolean(Context p_context, String p_key,
			boolean defValue) {
		return p_context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getBoolean(p_key, defValue);
	}

}
