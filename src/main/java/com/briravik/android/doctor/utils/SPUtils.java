/*
 * put picks the typed editor call to store a value. getString, getInt, getLong and getBoolean take
 * the raw stored object from getAll and convert it. Each put opens and applies its own editor, so
 * separate puts are not written as one batch. The file comes from the application instance, which
 * must exist before any call.
 */
package com.briravik.android.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briravik.android.doctor.globals.DoctorApplication;

import java.util.Set;

/**
 * The app's settings store (one SharedPreferences file). Values are read back in the type the
 * caller asks for, whatever type they were stored in.
 */
public class SPUtils {
    public static final String FILE_NAME = "doctor_settings";

    private static SharedPreferences prefs() {
        return DoctorApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return prefs().edit();
    }

    /** Stores a value under its own type (String, Integer, Long, Boolean, Float, a string set; else its text). */
    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getEditor();
        if (value == null) {
            // A null value deletes the key, so a later read gives the default.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // E.g. a Double 2.5 is stored as the text "2.5"; getInt then returns the default,
            // since "2.5" does not parse as an int.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background; reads see the new value at once.
        editor.apply();
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    private static Object raw(String key) {
        return prefs().getAll().get(key);
    }

    public static String getString(String key, String defValue) {
        Object value = raw(key);
        return value == null ? defValue : value.toString();
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            // Stored Long or Float values are narrowed: a Float 3.9 gives 3.
            return ((Number) value).intValue();
        }
        try {
            // Text is trimmed first, so " 42 " gives 42; text that is not a whole number falls to
            // the default.
            return value == null ? defValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = raw(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero number reads as true, e.g. an Integer 2.
            return ((Number) value).intValue() != 0;
        }
        if (value == null) {
            return defValue;
        }
        String text = value.toString().trim();
        // Other text is true only for "true" in any case or "1"; "yes" gives false, not the
        // default.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public static void clear() {
        getEditor().clear().apply();
    }
}
