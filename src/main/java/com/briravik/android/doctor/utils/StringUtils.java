package com.briravik.android.doctor.utils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers: MD5 digests, dates, pinyin of Chinese names, joining.
 */
public class StringUtils {

    /** MD5 of the text's UTF-8 bytes, as upper-case hex. */
    public static String digest(String text) {
        try {
            // Null text throws NullPointerException.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The mask keeps negative bytes as two digits (-1 gives "FF"); the 16 bytes give
                // 32 characters.
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** "yyyy-MM-dd HH:mm" of a time in milliseconds. */
    public static String formatDate(long millis) {
        // A new formatter per call, as SimpleDateFormat is not safe to share between threads; the
        // device's time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** Full pinyin of the text, lower case, without separators ("北京" gives "beijing"). */
    public static String getPinyinFull(String text) {
        if (text == null) {
            return "";
        }
        try {
            return PinyinHelper.convertToPinyinString(text, "", PinyinFormat.WITHOUT_TONE).toLowerCase(Locale.US);
        } catch (Exception e) {
            // If conversion fails, the text is only lower-cased, so a name still gets a letter.
            return text.toLowerCase(Locale.US);
        }
    }

    /** The upper-case letter a name is listed under ("北京" gives "B"), "#" when it starts with no letter. */
    public static String getFirstLetter(String text) {
        String pinyin = getPinyinFull(text);
        if (pinyin.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        // Digits, symbols or text that stays non-Latin give "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public static String join(String separator, List<String> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                // The separator goes in only once something is written, so leading empty items
                // leave none: "," with ["", "a"] gives "a". A null item is written as "null".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, String[] items) {
        return join(separator, items == null ? null : Arrays.asList(items));
    }
}
