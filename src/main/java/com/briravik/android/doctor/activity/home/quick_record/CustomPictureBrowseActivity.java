/*
 * Shows a picture browser built on PictureBrowseActivity, with extra handling for Android 8.0 (API
 * 26). When the window theme is translucent or floating, onCreate sets the activity's stored
 * screen orientation to unspecified through reflection before the parent's onCreate runs, and
 * setRequestedOrientation drops later orientation requests under the same test. After the parent
 * has set up its views, onCreate builds a red "删除" text view and RelativeLayout parameters that
 * place it at the right edge, bottom-aligned with the photo count view.
 */
package com.briravik.android.doctor.activity.home.quick_record;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.fresco.helper.photoview.PictureBrowseActivity;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 定制化的视图
 */
public class CustomPictureBrowseActivity extends PictureBrowseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 8.0, clear the fixed orientation of translucent or floating windows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucentOrFloating()) {
            // Runs before super.onCreate, so the orientation is already cleared when the parent
            // sets itself up; the returned flag is only written to the log.
            boolean result = fixScreenOrientation();
            LogUtils.log(getClass().getSimpleName(), "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // The photo count view belongs to the parent's layout, so this lookup only works after
        // super.onCreate has inflated it; its parent is cast to RelativeLayout.
        RelativeLayout rlToolbar = (RelativeLayout) findViewById(R.id.tv_photo_count).getParent();
        TextView tvDelete = new TextView(this);
        // 15dp converted to pixels for this screen's density, reused as the left and right padding
        // and as the right margin.
        int hPadding = CommonUtils.dpToPx(this, 15);
        tvDelete.setPadding(hPadding, 0, hPadding, 0);
        tvDelete.setGravity(Gravity.CENTER);
        tvDelete.setClickable(true);
        tvDelete.setFocusable(true);
        tvDelete.setBackgroundResource(R.drawable.selector_btn_red_rect);
        tvDelete.setTextColor(CommonUtils.getColor2(this, R.color.selector_color_btn_press_gray_normal_white));
        tvDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvDelete.setText("删除");
        tvDelete.setOnClickListener(CustomPictureBrowseActivity::onDeleteClick);
        // Height is a fixed 48dp; width wraps the text plus the 15dp padding on each side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(this, 48));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_photo_count);
        layoutParams.setMargins(0, 0, hPadding, 0);
    }

    /**
     * Reads the ActivityInfo held in the platform Activity's private mActivityInfo field and sets
     * its screenOrientation to unspecified, so a declared fixed orientation no longer applies; if
     * the field cannot be found or read, the stack trace is printed and false is returned.
     */
    private boolean fixScreenOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Ignore orientation requests from translucent or floating windows on Android 8.0
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucentOrFloating()) {
            LogUtils.log(getClass().getSimpleName(), "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Resolves the platform's internal Window styleable array against this activity's theme and
     * passes the TypedArray to the static ActivityInfo.isTranslucentOrFloating, hence the null
     * receiver in invoke; any reflection failure prints the stack trace and yields false, so
     * neither Oreo workaround runs.
     */
    private boolean isWindowTranslucentOrFloating() {
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void onDeleteClick(View view) {

    }
}
