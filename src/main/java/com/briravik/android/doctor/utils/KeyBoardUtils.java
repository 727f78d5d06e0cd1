/*
 * Shows and hides the soft keyboard through the system InputMethodManager, fetched on each call by
 * imm. The field methods (open/show and hide/close) forward to showSoftInput or hideKeyboard, and
 * the activity methods forward to hideSoftInput, so alias names act the same. A null field,
 * context or activity, or no manager, makes a call do nothing; showSoftInput then returns false.
 */
package com.briravik.android.doctor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyBoardUtils {

    private static InputMethodManager imm(Context context) {
        // Null when no context is given, so callers test one value for both cases.
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses the field and shows the keyboard for it; true when the keyboard was asked to show. */
    public static boolean showSoftInput(EditText editText, Context context) {
        InputMethodManager imm = imm(context);
        if (editText == null || imm == null) {
            return false;
        }
        // The keyboard is shown for the focused view, so focus has to move to the field first.
        editText.requestFocus();
        return imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openKeyboard(EditText editText, Context context) {
        showSoftInput(editText, context);
    }

    public static void showKeyboard(EditText editText, Context context) {
        showSoftInput(editText, context);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = imm(context);
        if (editText != null && imm != null) {
            // The field only supplies its window's token to the manager.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(EditText editText, Context context) {
        hideKeyboard(editText, context);
    }

    /** Hides the keyboard of whatever view of the activity has the focus. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = imm(activity);
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view stands in, since any view of the window has that
        // window's token.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyBoard(Activity activity) {
        hideSoftInput(activity);
    }

    /** Hides the keyboard when the view (e.g. a dialog's root) is touched outside its fields. */
    @SuppressLint("ClickableViewAccessibility")
    public static void hideKeyboardOnTouch(View view) {
        if (view == null) {
            return;
        }
        // Replaces any touch listener the view already has.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                InputMethodManager imm = imm(v.getContext());
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own click and scroll
            // handling still runs.
            return false;
        });
    }
}
