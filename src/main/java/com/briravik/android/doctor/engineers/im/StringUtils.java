package com.briravik.android.doctor.engineers.im;

/**
 * Number parsing for values the server sends as text.
 */
public class StringUtils {
    /** The text as an int, or the default when it is empty or no number. */
    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        // Whitespace is trimmed first, so " 12 " gives 12; values outside the int range also throw
        // NumberFormatException and give the default.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
