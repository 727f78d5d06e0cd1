/*
 * Keeps a content view above the soft keyboard by giving it bottom padding equal to the keyboard
 * height, measured on each global layout of the activity's decor view. An optional dialog listener
 * reuses that height for a view shown in a dialog. The activity listener writes diff and the
 * dialog listener only reads it. Listeners are added by the constructors and by enable() and
 * removed by disable(). Static helpers show and hide the keyboard through InputMethodManager.
 */
package com.briravik.speech.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    private View dialogDecorView;
    private View activityDecorView;

    private View contentView;

    /**
     * Last measured keyboard height in pixels, 0 when hidden; both listeners share it.
     */
    private int diff;

    public KeyboardUtils(Activity activity, View contentView) {
        activityDecorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // Listeners are attached only on KitKat and later, so no padding is applied on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activityDecorView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(activityListener);
        }
    }

    public KeyboardUtils(Activity activity, Dialog dialog, View contentView) {
        this(activity, contentView);
        if (dialog.getWindow() != null) {
            dialogDecorView = dialog.getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialogDecorView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(dialogListener);
            }
        }
    }

    public void enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activityDecorView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(activityListener);
            if (dialogDecorView != null) {
                dialogDecorView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(dialogListener);
            }
        }
    }

    /**
     * Removal works because the listeners are the same field instances that were added.
     */
    public void disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activityDecorView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(activityListener);
            if (dialogDecorView != null) {
                dialogDecorView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(dialogListener);
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity 当前Activity
     */
    public static void hideKeyboard(Activity activity) {
        // With nothing focused there is no window token to hide the keyboard from.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param view    需要输入的EditText
     * @param context 当前上下文
     * @return 是否成功显示
     */
    public static boolean openKeybord(EditText view, Context context) {//显示输入法
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(view, 0);
    }

    /**
     * 关闭键盘事件
     *
     * @param activity 当前上下文
     */
    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses hideSoftInputFromWindow with the decor view's window token.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    ViewTreeObserver.OnGlobalLayoutListener activityListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            activityDecorView.getWindowVisibleDisplayFrame(r);

            int screenHeight = activityDecorView.getRootView().getHeight();
            int navigationBarHeight = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activityDecorView.getRootWindowInsets() != null) {
                navigationBarHeight = activityDecorView.getRootWindowInsets().getStableInsetBottom();
            }
            // The keyboard height is the root view height minus the bottom of the visible frame
            // and the navigation bar. With a 2000px screen and a frame ending at 1200, the padding
            // is 800.
            diff = screenHeight - r.bottom - navigationBarHeight;
            // Padding is written only when it switches between zero and nonzero, so a height
            // change while the keyboard is shown keeps the old padding, and the relayout caused by
            // setPadding does not set it again.
            if (diff == 0) {
                // keyboard is not showing
                if (contentView.getPaddingBottom() != 0) {
                    // setPadding also zeroes the left, top and right padding.
                    contentView.setPadding(0, 0, 0, 0);
                }
            } else {
                // keyboard is showing
                if (contentView.getPaddingBottom() == 0) {
                    contentView.setPadding(0, 0, 0, diff);
                }
            }
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener dialogListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Treats the keyboard as hidden when the screen height minus diff exceeds the content
            // height. Example: with a 2000px screen, diff 800 and content 1000px, 1200 > 1000, so
            // the padding is cleared.
            if (diff != 0 && activityDecorView.getContext().getResources().getDisplayMetrics().heightPixels - diff > contentView.getHeight()) {
                // keyboard is not showing
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            } else {
                // keyboard is showing
                if (contentView.getPaddingBottom() != diff) {
                    contentView.setPadding(0, 0, 0, diff);
                }
            }
        }
    };

}
