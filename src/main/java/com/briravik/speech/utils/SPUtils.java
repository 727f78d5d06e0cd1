package com.briravik.speech.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The voice module's settings store (its own SharedPreferences file).
 */
public class SPUtils {
    public static final String FILE_NAME = "speech_settings";

    private SPUtils() {
    }

    private static SharedPreferences prefs() {
        // LogUtils.setContext must have been called first, or this throws.
        return LogUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a value under its own type (String, Integer, Long, Boolean, Float; else its text); null
     * removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as text, e.g. a Double 1.5 is stored as "1.5" and read back
            // as a String.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background. get sees the change at once.
        editor.apply();
    }

    /**
     * The stored value, or the default when the key is absent.
     */
    public static Object get(String key, Object defValue) {
        // The value keeps the type it was stored with, which may differ from the default's type.
        Object value = prefs().getAll().get(key);
        return value == null ? defValue : value;
    }
}
