package com.briravik.speech.utils;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads state that View keeps without a public getter.
 */
public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The click listener currently set on the view, or null when it has none or it can't be read.
     */
    public static View.OnClickListener getOnClickListener(View view) {
        try {
            // View has no public getter for its click listener, so its listener info is read by
            // reflection. Any failure, including a view without listener info yet, is logged and
            // gives null.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            LogUtils.w(e);
            return null;
        }
    }
}
