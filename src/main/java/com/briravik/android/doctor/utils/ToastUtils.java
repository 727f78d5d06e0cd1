/*
 * Turns a value into message text and posts it to the main thread, where it is shown as an info
 * alert through AlertUtils. The public overloads differ only in the gravity and offsets they pass.
 * The resource variant first resolves a string id to text.
 */
package com.briravik.android.doctor.utils;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.StringRes;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;

public class ToastUtils {

    private static <T> void postToast(final T content, final int gravity,
                                      final int x, final int y) {
        if (content == null) return;
        final String text;
        // Boxed numbers and characters are converted with String.valueOf, so 42 becomes "42" and
        // 'x' becomes "x".
        if (content.getClass() == Integer.class
                || content.getClass() == Float.class
                || content.getClass() == Double.class
                || content.getClass() == Short.class
                || content.getClass() == Long.class
                || content.getClass() == Byte.class
                || content.getClass() == Character.class) {
            text = String.valueOf(content);
        } else if (content instanceof String) {
            // Null and empty strings return early, so nothing is posted for them.
            if (TextUtils.isEmpty(content.toString())) {
                return;
            }
            text = content.toString();
        } else {
            // Any other type leaves the text null.
            text = null;
        }
        // Posting through the main handler lets callers invoke this from any thread, and the
        // lambda runs later on the main looper.
        DoctorApplication.getMainHandler().post(() -> showAlert(text));
    }

    public static void showAlert(String msg) {
        AlertUtils.showInfo(msg);
    }

    /**
     * show Toast with the given gravity and no offset
     * @param content show
     * @param gravity gravity
     */
    public static <T> void showToast(final T content, int gravity) {
        postToast(content, gravity, 0, 0);
    }

    /**
     * show Toast with dimension resource id Y_OFFSET
     * @param content content
     */
    public static <T> void showToast(final T content) {
        postToast(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) CommonUtils.getDimensionPixels(DoctorApplication
                .getInstance(), R.dimen.toast_y_offset));
    }

    public static <T> void showToastRes(@StringRes int stringRes) {
        postToast(CommonUtils.getString(DoctorApplication.getInstance(),stringRes), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) CommonUtils.getDimensionPixels(DoctorApplication
                        .getInstance(), R.dimen.toast_y_offset));
    }
}
